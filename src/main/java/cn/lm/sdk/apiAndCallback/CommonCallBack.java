/*
 * Callback the game registers through SdkCenterManger.setCommonSdkCallBack to hear about real-name
 * results.
 */
package cn.lm.sdk.apiAndCallback;

public interface CommonCallBack {

    /**
     * 实名认证完成
     */
    void realNameOnFinish(String callback_result);
}
