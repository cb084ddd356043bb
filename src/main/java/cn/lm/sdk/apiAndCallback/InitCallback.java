package cn.lm.sdk.apiAndCallback;

public interface InitCallback {

    /**
     * @param stateCode 0 成功, 其他失败
     */
    void callback(int stateCode, String msg);
}
