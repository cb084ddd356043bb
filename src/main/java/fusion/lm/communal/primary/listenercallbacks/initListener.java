/*
 * Initialization outcome callback: success carries a string map, failure a message.
 */
package fusion.lm.communal.primary.listenercallbacks;

import java.util.Map;

public interface initListener {

    /**
     * 初始化成功
     */
    void initSuc(Map<String,String> data);

    /**
     * 初始化失败
     */
    void initFailed(String msg);

}
