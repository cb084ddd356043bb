/*
 * Passes both red-dot flags in one call, so both floating-ball dots update together.
 */
package cn.lm.sdk.apiAndCallback;

/**
 * 悬浮球红点更新回调
 */
public interface RedDotUpdateCallback {

    void onFinish(boolean tweetDot, boolean packageDot);
}
