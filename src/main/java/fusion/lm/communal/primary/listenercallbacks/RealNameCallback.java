package fusion.lm.communal.primary.listenercallbacks;

/**
 * 融合-实名认证回调接口
 *
 */
public interface RealNameCallback {

    /**
     * 实名认证的结果回调
     *
     * @param authSuccess 实名认证是否成功，{@code true}表示成功，{@code false}表示失败
     * @param realNameStat 实名认证状态
     */
    void onGetRealNameResult(boolean authSuccess, int realNameStat);
}
