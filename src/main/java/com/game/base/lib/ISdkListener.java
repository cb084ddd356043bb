/*
 * Receives SDK outcomes: init, login, logout, payment and exit events, ad video data, visitor
 * display, and a generic code-and-result pair.
 */
package com.game.base.lib;

public interface ISdkListener {
    void onResult(int code, String result);
    void initSuc(String msg);
    void initFailed(String msg);
    void onExit();
    void onLoginSuc(String msg);
    void onLoginFailed(String msg);
    void onLogout(boolean succ);
    void onPaySuc(String msg);
    void onPayFail(String msg);
    void onShowVisitors();
    void onAdVideo(String data);
}
