package com.game.base.lib;

// 更新用户真实信息回调
// @param succ：更新是否成功
// @param attr ：对应的防沉迷用户认证属性
public interface IdentifyCallback {
    /**
     * Passed to H5SdkInterface.onGetRealNameInfo as its result callback.
     */
    void onGetRealNameResult(boolean succ, int attr);
}
