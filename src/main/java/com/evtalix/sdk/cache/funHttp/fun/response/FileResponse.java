/*
 * Wraps a file-download reply: the status code, the HttpURLConnection it came from, and the
 * request that produced it.
 */
package com.evtalix.sdk.cache.funHttp.fun.response;

import com.evtalix.sdk.cache.funHttp.fun.request.Request;

import java.net.HttpURLConnection;

public class FileResponse {
    public final int statusCode;
    public final HttpURLConnection data;
    public final Request request;

    public FileResponse(int statusCode, HttpURLConnection data, Request request) {
        this.statusCode = statusCode;
        this.data = data;
        this.request=request;
    }

    public CacheControl cacheControl(){
        // Delegates to the request, so the cache settings come from the request's headers and are
        // parsed once there.
        return request.cacheControl();
    }
}
