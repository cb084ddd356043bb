package cn.lm.sdk.apiAndCallback;

public interface ExitCallback {

    /**
     * @param code 0 退出游戏, 2 继续游戏
     */
    void onFinish(String msg, int code);
}
