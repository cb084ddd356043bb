/*
 * Callback with no arguments, fired when a page is closed.
 */
package fusion.lm.communal.primary.listenercallbacks;

public interface PageFinishListener {

    /**
     * 页面关闭
     * */
    void pageFinish();
}
