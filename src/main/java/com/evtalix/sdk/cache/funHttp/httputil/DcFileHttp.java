/*
 * Starts a file request in builder style: url stores the address in a new instance, and fileGet
 * builds a FileRequest for it, attaches the listener and calls FileExecute.
 */
package com.evtalix.sdk.cache.funHttp.httputil;

import com.evtalix.sdk.cache.funHttp.fun.request.FileRequest;
import com.evtalix.sdk.cache.funHttp.fun.response.FileResponse;
import com.evtalix.sdk.cache.funHttp.fun.response.HttpResponse;

/**
 * 采用build方式实现
 */

public class DcFileHttp {
    private String mUrl;

    private DcFileHttp(String url) {
        mUrl = url;

    }

    public static DcFileHttp url(String url) {
        return new DcFileHttp(url);
    }

    public void fileGet(HttpResponse.Listener<FileResponse> responseListener) {
        new FileRequest(mUrl)
                .response(responseListener).FileExecute();
    }
}
