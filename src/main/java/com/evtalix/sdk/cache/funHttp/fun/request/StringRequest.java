/*
 * A request whose result is the response body decoded as a UTF-8 String. The file form of the
 * response gives null.
 */
package com.evtalix.sdk.cache.funHttp.fun.request;

import com.evtalix.sdk.cache.funHttp.fun.response.FileResponse;
import com.evtalix.sdk.cache.funHttp.fun.response.HttpResponse;
import com.evtalix.sdk.cache.funHttp.fun.response.NetworkResponse;

public class StringRequest extends Request<String> {

    public StringRequest(String url) {
        this(url, Method.GET);
    }

    public StringRequest(String url, int method) {
        super(url, method);
    }

    @Override
    public HttpResponse<String> parseNetworkResponse(NetworkResponse response) {
        // The status code is kept as it is. The body is decoded without any check of the status
        // code, so error pages come back as text too.
        return new HttpResponse<>(response.statusCode, convertString(response.data));
    }

    @Override
    public HttpResponse<String> parseFileResponse(FileResponse response) {
        // Returns null, so a result comes only from parseNetworkResponse.
        return null;
    }
}
