/*
 * Dialog callbacks for the confirm click, the cancel click and dismissal.
 */
package fusion.lm.communal.primary.listenercallbacks;

public interface dialogListener {
    /**
     * 点击确定
     */
    void clickConfirm();
    /**
     * 点击取消
     */
    void clickCancel();
    /**
     * 取消监听
     */
    void onDismiss();
}
