/*
 * A singleton that holds three ad video settings parsed from JSON and returns them by their
 * position in KEYS.
 */
package fusion.lm.communal.utils;

import org.json.JSONObject;

/**
 * 广告视频配置: 0 appid, 1 appname, 2 advertiser_id (AdVideoResult.buildJson)
 */
public class AdVideoBean {

    private static final String[] KEYS = {"appid", "appname", "advertiser_id"};
    private static final AdVideoBean instance = new AdVideoBean();
    private final String[] params = new String[KEYS.length];

    public static AdVideoBean getInstance() {
        return instance;
    }

    public void init(String json) {
        try {
            JSONObject object = new JSONObject(json);
            for (int i = 0; i < KEYS.length; i++) {
                // A missing key stores null; if the JSON does not parse, the exception is printed
                // and the earlier values stay.
                params[i] = object.optString(KEYS[i], null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The index must be 0 to 2, or ArrayIndexOutOfBoundsException is thrown.
     */
    public String getParam(int index) {
        return params[index];
    }
}
