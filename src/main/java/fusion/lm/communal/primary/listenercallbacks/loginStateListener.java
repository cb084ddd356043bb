/*
 * Login lifecycle callbacks. Success hands over a data map plus an IverifyListener. Switching
 * account, logging out (with a boolean onDestroy flag) and login failure are reported through
 * separate methods.
 */
package fusion.lm.communal.primary.listenercallbacks;

import java.util.Map;

public interface loginStateListener {

    /**
     * 登录成功
     * */
    void onLoginSuc(Map<String, String> data, IverifyListener verifyListener);

    /**
     * 切换账号
     * */
    void onSwitchAccount();

    /**
     * 退出登录
     * */
    void onLogout(boolean onDestroy);

    /**
     * 登录失败
     * */
    void onLoginFailed(String msg);

}
