/*
 * Pairs a parsed result with its HTTP status code, and defines the four callbacks that a request
 * sends to its listener.
 */
package com.evtalix.sdk.cache.funHttp.fun.response;

import java.io.IOException;

/**
 * http回调
 */
public class HttpResponse<T> {
    //结果
    private T mResult;
    //响应码
    private int mResponseCode;

    public HttpResponse(int responseCode, T result) {
        mResult = result;
        mResponseCode = responseCode;
    }


    public int getResponseCode() {
        return mResponseCode;
    }

    public T getResult() {
        return mResult;
    }

    public boolean isSuccess() {
        // Only the 2xx range counts as success: 200 and 204 give true, while 199, 304 and 404 give
        // false.
        return mResponseCode >= 200 && mResponseCode < 300;
    }


    public interface Listener<T> {
        /**
         * Request.sendStart calls this before the request is queued. onResponse, onError and
         * onFinish follow through the other send methods.
         */
        void onStart();

        void onResponse(T result);

        void onError(IOException e);

        void onFinish();
    }
}
