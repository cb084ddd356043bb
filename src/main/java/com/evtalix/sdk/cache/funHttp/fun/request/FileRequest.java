/*
 * A request whose result is a FileResponse. parseFileResponse wraps the given FileResponse in an
 * HttpResponse with its status code. parseNetworkResponse returns null, so a result comes only
 * from the file form of the response.
 */
package com.evtalix.sdk.cache.funHttp.fun.request;

import com.evtalix.sdk.cache.funHttp.fun.response.FileResponse;
import com.evtalix.sdk.cache.funHttp.fun.response.HttpResponse;
import com.evtalix.sdk.cache.funHttp.fun.response.NetworkResponse;

/**
 * 文件下载
 */
public class FileRequest extends Request<FileResponse> {

    public FileRequest(String url) {
        // With only a URL, the method defaults to GET.
        this(url, Method.GET);
    }

    public FileRequest(String url, int method) {
        super(url, method);
    }


    @Override
    public HttpResponse<FileResponse> parseFileResponse(FileResponse response) {
        try {
            // No parsing is done here: the FileResponse itself, with its HttpURLConnection,
            // becomes the result.
            return new HttpResponse(response.statusCode, response);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public HttpResponse<FileResponse> parseNetworkResponse(NetworkResponse response) {
        return null;
    }
}
