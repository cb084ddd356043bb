/*
 * Two-button prompt callback: one method for confirm, one for cancel.
 */
package fusion.lm.means.callback;

public interface TipsCallback {
    void onComfirm();
    void onCancel();
}
