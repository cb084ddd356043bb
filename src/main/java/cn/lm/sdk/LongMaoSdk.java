/*
 * Channel adapter that plugs the LM SDK into GameSdk. It builds the payment notify URL and
 * forwards real-name checks to SdkCenterManger, reporting their result through the inherited
 * globalListener. It also reads channel parameters from a properties file through the Application
 * that SdkCenterManger.onAppCreate stored, so that call has to come first.
 */
package cn.lm.sdk;

import android.app.Activity;

import cn.lm.sdk.apiAndCallback.SdkCallBack;

import fusion.lm.communal.bean.CheckRealNameInfo;
import fusion.lm.communal.urlRequest.PolymerUrls;
import fusion.lm.communal.utils.various.PropertiesUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * LM 渠道 (manifest meta-data fusion_lm_userimp)
 */
public class LongMaoSdk extends GameSdk {

    public LongMaoSdk() {
    }

    @Override
    public String getNotifyUrl() {
        return PolymerUrls.getInstance().getUrl(3, "notify", "daqian");
    }

    /**
     * 实名认证, 结果经 onResult 回调 (5 成功, 105 失败)
     */
    @Override
    public void checkRealNameInfo(Activity activity, CheckRealNameInfo realNameInfo) {
        SdkCenterManger.getInstance().checkRealNameInfo(activity, realNameInfo.getUserId(), realNameInfo.getName(),
                realNameInfo.getCode(), new SdkCallBack() {
                    @Override
                    public void callback(int code, String msg) {
                        // The SDK's code and message pass through unchanged, so the listener sees
                        // exactly what the SDK reported.
                        globalListener.onResult(code, msg);
                    }
                });
    }

    /**
     * 非分包应用: 渠道参数取自 assets/lm_sdk_config
     */
    @Override
    public Map<String, String> getPakeageChannelInfo() {
        Properties properties = PropertiesUtil.getInstance().readProperties(SdkCenterManger.getInstance().getApplication());
        if (properties == null) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        // When properties exist, the map always holds these five keys; a key missing from the file
        // maps to null, because getProperty returns null for it.
        for (String key : new String[]{"tf_planid", "tf_pfname", "package_id", "user_name", "password"}) {
            map.put(key, properties.getProperty(key));
        }
        return map;
    }
}
