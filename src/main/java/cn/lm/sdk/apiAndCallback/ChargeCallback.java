package cn.lm.sdk.apiAndCallback;

public interface ChargeCallback {

    /**
     * @param code 0 支付成功, 其他失败
     */
    void callback(int code, String message);
}
