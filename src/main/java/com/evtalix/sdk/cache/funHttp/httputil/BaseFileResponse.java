/*
 * Base listener for file downloads: a response goes to onSuccess and then onComplete, while an
 * IOException is only logged, so onComplete is not called from that path here.
 */
package com.evtalix.sdk.cache.funHttp.httputil;

import com.evtalix.sdk.cache.funHttp.fun.response.FileResponse;
import com.evtalix.sdk.cache.funHttp.fun.response.HttpResponse;
import com.evtalix.sdk.utils.LMH5GameLogger;

import java.io.IOException;

/**
 * 重写该类来处理逻辑
 */

public abstract class BaseFileResponse implements HttpResponse.Listener<FileResponse> {

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(FileResponse result) {
        onSuccess(result);
        onComplete();
    }

    /**
     * 成功
     *
     * @param result result
     */
    public abstract void onSuccess(FileResponse result);

    /**
     * 请求失败
     *
     * @param message 失败信息
     */
    public abstract void onFail(String message);

    /**
     * 网络异常，只记录日志
     */
    @Override
    public void onError(IOException error) {
        // No subclass hook runs on this path, so a subclass that needs failure handling has to
        // override onError.
        LMH5GameLogger.d("file 无法连接服务器，请切换网络重试:" + error.getMessage());
    }

    /**
     * @param message 服务器返回消息
     */
    public abstract void onMessage(String message);

    //请求完成
    public abstract void onComplete();

    @Override
    public void onFinish() {

    }
}
