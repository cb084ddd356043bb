/*
 * Callback receiving plugin event codes, typed results with extra text, and clicks.
 */
package com.module.plugin3rd.sdk;

public interface Plugin3rdVerifyListener {

    void onEvent(int eventCode, String msg);

    void onResult(int type, int code, String operator, String msg, String extend);

    void onClicked(boolean test);

}
