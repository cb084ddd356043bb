/*
 * Receives the outcomes of init, login, pay, logout, exit and video ads, plus a general
 * category-and-code result through onResult.
 */
package fusion.lm.means.callback;

/**
 * 初始化,登录，支付，退出回调
 *
 */
public interface FusionsdkListener {

    void initSuc(String msg);

    void initFailed(String msg);

    void onLoginSuc(String token);

    void onLoginFailed(String msg);

    void onPaySuc(String cpOrderId);

    void onPayFail(String msg);

    void onLogout(boolean hasUi);

    void onExit();

    /**
     * 视频广告的监听回调
     */
    void onAdVideo(String state);

    /**
     * @param category 表明类别 不同类别的ResultCode 独立
     */
    void onResult(int category, String resCode);
}
