/*
 * A result bean holding an app id, app name and advertiser id, which buildJson serializes into a
 * JSON object string.
 */
package fusion.lm.communal.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class AdVideoResult extends BaseResultInfo {
    private String appid;
    private String appname;
    private String advertiser_id;
    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getAdvertiser_id() {
        return advertiser_id;
    }

    public void setAdvertiser_id(String advertiser_id) {
        this.advertiser_id = advertiser_id;
    }
    public String  buildJson(){
        JSONObject  json;
        String result = "{}";
        try {
            // Starts from an empty object. JSONObject.put with a null value removes the key, so a
            // null field is left out; with only appid set, the output has one key.
            json = new JSONObject(result);
            json.put("appid",appid);
            json.put("appname",appname);
            json.put("advertiser_id",advertiser_id);

        } catch (JSONException e) {
            e.printStackTrace();
            return result;
        }

        return json.toString();
    }
}
