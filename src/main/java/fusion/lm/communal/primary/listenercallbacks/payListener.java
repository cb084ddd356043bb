/*
 * Payment outcome callbacks for success and failure, each carrying a message string.
 */
package fusion.lm.communal.primary.listenercallbacks;

public interface payListener {

    /**
     * 支付成功
     */
    void onPaySuc(String msg);

    /**
     * 支付失败
     */
    void onPayFail(String msg);
}
