/*
 * Single-method callback that receives a result as a string.
 */
package fusion.lm.communal.primary.listenercallbacks;

public interface BaseListener {
    /**
     *
     * @param msg  返回结果
     */
    void onResult(String msg);
}
