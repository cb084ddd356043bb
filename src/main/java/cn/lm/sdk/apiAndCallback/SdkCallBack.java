/*
 * Generic code-and-message callback, used here for real-name checks and play-time uploads.
 */
package cn.lm.sdk.apiAndCallback;

public interface SdkCallBack {

    void callback(int code, String msg);
}
