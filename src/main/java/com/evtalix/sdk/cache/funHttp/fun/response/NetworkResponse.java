/*
 * Holds an HTTP status code and the raw response body bytes, which request subclasses decode.
 */
package com.evtalix.sdk.cache.funHttp.fun.response;

public class NetworkResponse {
    public final byte[] data;
    public final int statusCode;
    public NetworkResponse(int statusCode,byte[] data) {
        this.statusCode=statusCode;
        this.data = data;
    }
}
