/*
 * Callback for successful verification: receives a ServerLoginResult and returns a string map.
 */
package fusion.lm.communal.primary.listenercallbacks;

import fusion.lm.communal.bean.ServerLoginResult;

import java.util.Map;

public interface IverifyListener {

    /**
     * 验证成功
     */
    Map<String, String> onVerifySuccess(ServerLoginResult body);


}
