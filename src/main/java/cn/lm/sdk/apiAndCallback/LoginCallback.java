/*
 * Single-method callback delivering the login result with user id, timestamp, signature and age
 * and visitor flags.
 */
package cn.lm.sdk.apiAndCallback;

public interface LoginCallback {

    /**
     * @param code 0 登录成功, 其他失败
     */
    void callback(int code, String userid, String timestamp, String sign, String msg, int age_status, int idcard_type, int isVisitors);
}
