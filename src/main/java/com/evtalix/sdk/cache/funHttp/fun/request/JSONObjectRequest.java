/*
 * A request whose result is a JSONObject parsed from a byte-body NetworkResponse; the file form of
 * the response gives null.
 */
package com.evtalix.sdk.cache.funHttp.fun.request;

import com.evtalix.sdk.cache.funHttp.fun.response.FileResponse;
import com.evtalix.sdk.cache.funHttp.fun.response.HttpResponse;
import com.evtalix.sdk.cache.funHttp.fun.response.NetworkResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectRequest extends Request<JSONObject> {
    public JSONObjectRequest(String url) {
        this(url, Method.GET);
    }

    public JSONObjectRequest(String url, int method) {
        super(url, method);
    }

    @Override
    public HttpResponse<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // The body bytes are decoded as UTF-8 through convertString.
        String json = convertString(response.data);
        try {
            // Malformed JSON, or a body that holds an array rather than an object, raises
            // JSONException, which is rethrown below as an unchecked exception.
            return new HttpResponse(response.statusCode, new JSONObject(json));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public HttpResponse<JSONObject> parseFileResponse(FileResponse response) {
        // Returns null, so a result comes only from parseNetworkResponse.
        return null;
    }
}
