/*
 * Turns a FusionUserExtraData into a flat string map of role attributes and posts it, together
 * with the given user id, to a role endpoint chosen by the event type. sendData calls
 * getBaseParam, which calls getMapToString to turn the spare map into JSON text, and then sends
 * the map through PolymerApiUtil.postNafDataApi. A type other than create-role, enter-game or
 * level-up still builds the map but sends nothing.
 */
package fusion.lm.communal.primary;

import android.text.TextUtils;

import fusion.lm.communal.urlRequest.PolymerApiUtil;
import fusion.lm.communal.urlRequest.PolymerUrls;
import fusion.lm.means.module.CommonInterface;
import fusion.lm.means.proxy.FusionUserExtraData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 数据上报分发管理器
 */
public class DataDispatcher {


    /**
     * 发送数据
     */
    public static void sendData(CommonInterface commonInterface, FusionUserExtraData userExtraData, String fusionLmId, int type) {
        // getBaseParam never sets user_id, so this put only adds a key and never overwrites one.
        Map<String, String> postParams = getBaseParam(userExtraData);
        postParams.put("user_id", fusionLmId);
        // A type that matches no case falls through the switch, so no request is made for it.
        switch (type) {
            case FusionUserExtraData.TYPE_CREATE_ROLE:
                // 创建角色
                PolymerApiUtil.postNafDataApi(commonInterface, PolymerUrls.getInstance().getUrl(3, "role", "add"), postParams);
                break;
            case FusionUserExtraData.TYPE_ENTER_GAME:
                // 登录
                PolymerApiUtil.postNafDataApi(commonInterface, PolymerUrls.getInstance().getUrl(3, "role", "login"), postParams);
                break;
            case FusionUserExtraData.TYPE_LEVEL_UP:
                // 升级
                PolymerApiUtil.postNafDataApi(commonInterface, PolymerUrls.getInstance().getUrl(3, "role", "level"), postParams);
                break;
        }
    }


    /**
     * Numeric getters are joined with "" to make decimal text, so role level 35 becomes "35". The
     * spare value is "" when getSpare returns null.
     */
    private static Map<String, String> getBaseParam(FusionUserExtraData userExtraData) {
        String spare = DataDispatcher.getMapToString(userExtraData.getSpare());


        HashMap<String, String> params = new HashMap<>();
        params.put("role_id", userExtraData.getRoleId());
        params.put("role_name", userExtraData.getRoleName());
        params.put("role_level", userExtraData.getRoleLevel() + "");
        params.put("server_id", userExtraData.getServerId() + "");
        params.put("server_name", userExtraData.getServerName());
        params.put("vip_level", userExtraData.getVip() + "");
        params.put("balance", userExtraData.getRemainCoinNum() + "");
        params.put("guild_name", userExtraData.getPartyName());
        params.put("guild_id", userExtraData.getPartyId() + "");
        params.put("fighting", userExtraData.getPower() + "");
        params.put("spare", spare);
        return params;
    }


    private static String getMapToString(HashMap<String, String> dataMap) {
        String spare = "";
        if (dataMap != null) {
            // When "reincamation" holds a non-empty value, it is also copied under
            // "transform_level". The copy is written into the map object passed in, so both keys
            // end up in the JSON.
            String reincamation = dataMap.get("reincamation");
            if (!TextUtils.isEmpty(reincamation)) {
                dataMap.put("transform_level", dataMap.get("reincamation"));
            }
            // Each map entry becomes a JSON member, so {"reincamation":"2"} serialises with both
            // "reincamation":"2" and "transform_level":"2".
            JSONObject sparejson = new JSONObject(dataMap);
            spare = sparejson.toString();
        }
        return spare;
    }

}
