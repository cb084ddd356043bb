/*
 * A request whose result is a JSONArray parsed from a byte-body NetworkResponse; the file form of
 * the response gives null.
 */
package com.evtalix.sdk.cache.funHttp.fun.request;

import com.evtalix.sdk.cache.funHttp.fun.response.FileResponse;
import com.evtalix.sdk.cache.funHttp.fun.response.HttpResponse;
import com.evtalix.sdk.cache.funHttp.fun.response.NetworkResponse;

import org.json.JSONArray;
import org.json.JSONException;

public class JSONArrayRequest extends Request<JSONArray> {
    public JSONArrayRequest(String url) {
        this(url, Method.GET);
    }

    public JSONArrayRequest(String url, int method) {
        super(url, method);
    }

    @Override
    public HttpResponse<JSONArray> parseNetworkResponse(NetworkResponse response) {
        // The body bytes are decoded as UTF-8 through convertString.
        String json = convertString(response.data);
        try {
            // Malformed JSON, or a body that holds an object rather than an array, raises
            // JSONException, which is rethrown below as an unchecked exception.
            return new HttpResponse(response.statusCode, new JSONArray(json));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public HttpResponse<JSONArray> parseFileResponse(FileResponse response) {
        // Returns null, so a result comes only from parseNetworkResponse.
        return null;
    }
}
