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
    public static void sendData2(CommonInterface naf, FusionUserExtraData userExtraData, String fusionLmId, int type) {
        Map<String, String> postParams = getBaseParam(userExtraData);
        postParams.put("user_id", fusionLmId);
        switch (type) {
            case 2:
                // 创建角色
                PolymerApiUtil.postNafDataApi(naf, PolymerUrls.getInstance().getUrl(3, "role", "add"), postParams);
                break;
            case 3:
                // 登录
                PolymerApiUtil.postNafDataApi(naf, PolymerUrls.getInstance().getUrl(3, "role", "login"), postParams);
                break;
            case 4:
                // 升级
                PolymerApiUtil.postNafDataApi(naf, PolymerUrls.getInstance().getUrl(3, "role", "level"), postParams);
                break;
        }
    }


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
            String reincamation = dataMap.get("reincamation");
            if (!TextUtils.isEmpty(reincamation)) {
                dataMap.put("transform_level", dataMap.get("reincamation"));
            }
            JSONObject sparejson = new JSONObject(dataMap);
            spare = sparejson.toString();
        }
        return spare;
    }

}
