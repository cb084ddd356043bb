/*
 * Callback receiving event codes, typed results with operator text, and clicks.
 */
package com.module.onekey.sdk;

public interface OneKeyVerifyListener {

    void onEvent(int eventCode, String msg);

    void onResult(int type, int code, String operator, String msg, String extend);

    void onClicked(boolean test);

}
