/*
 * Generic outcome callback: a success code with a description, or an error code with a message.
 */
package fusion.lm.means.callback;

public interface ICommonCallBack {
    void onSuccess(int resultCode, String desc);

    void onFailed(int errorCode, String msg);
}
