/*
 * Shared holder of server addresses parsed from a settings JSON string. init replaces the whole
 * map. getBaseUrl reads one key picked by index from KEYS, and the getUrl overloads add query
 * parameters or a suffix to that base. getNotice picks one of two notice keys by orientation.
 */
package fusion.lm.communal.urlRequest;

import android.text.TextUtils;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端地址：由get_setting返回的地址初始化
 */
public class PolymerUrls {
    /** 测试环境支付地址(init返回pay_url) */
    public static String PAY_URL = "";
    /** 休闲小游戏地址(init返回fallow_url) */
    public static String LittleGame_URL = "";

    /** getBaseUrl下标 0 H5支付 1 用户中心 2 hb 3 聚合api 4 LM api 5 wap支付 6 LM日志 */
    private static final String[] KEYS = {"zf", "user", "hb", "rha", "pfa", "pfp", "pfl"};

    /**
     * Created lazily under the class lock by getInstance.
     */
    private static PolymerUrls instance;

    /**
     * Starts as an empty object, so every lookup returns an empty string until init succeeds.
     */
    private JSONObject urls = new JSONObject();

    public static synchronized PolymerUrls getInstance() {
        if (instance == null) {
            instance = new PolymerUrls();
        }
        return instance;
    }

    public void init(String json) {
        try {
            // Invalid JSON is only logged, and the previous map stays in place.
            urls = new JSONObject(json);
        } catch (JSONException e) {
            JalvaLiaLogger.Ex("jalvalia_sdk", e);
        }
    }

    public String getBaseUrl(int i) {
        // Valid indexes are 0 to 6. Any other index throws ArrayIndexOutOfBoundsException. A
        // missing key gives an empty string.
        return urls.optString(KEYS[i]);
    }

    public String getUrl(int i, String ct, String ac) {
        return getUrl(getBaseUrl(i), ct, ac);
    }

    public String getUrl(String base, String ct, String ac) {
        // With base B, ct "pay" and ac "make_order", the result is "B?ct=pay&ac=make_order". An
        // empty or null ac gives "B?ct=pay". Values are appended without URL encoding.
        return base + "?ct=" + ct + (TextUtils.isEmpty(ac) ? "" : "&ac=" + ac);
    }

    public String getUrl(int i, String extra) {
        // Appends extra directly, so the caller supplies any "?" or "/" it needs.
        return getBaseUrl(i) + extra;
    }

    public String getNotice(boolean vertical) {
        return urls.optString(vertical ? "notice_y" : "notice_x");
    }
}
