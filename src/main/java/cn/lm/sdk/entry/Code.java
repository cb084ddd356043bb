/*
 * Holds the outcome of a server call: result code, message, and for calls with code 0 an optional
 * secret with its server-side number, filled from JSON by parseJson.
 */
package cn.lm.sdk.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 返回码实体
 */
public class Code {

    /**
     * Starts at 1, a non-zero value; parseJson always overwrites it.
     */
    private int    code = 1;  // 错误码
    private String message; // 提示语
    private String secret;  // 激活码
    private String number;  // 激活码服务器唯一编号

    public int getCode() {
        return code;
    }

    public void setCode(int state) {
        this.code = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    /**
     * Returns null only on a JSON error. For a non-zero code the message comes from the top level,
     * or from data when the top level has none; for code 0 data.message is required, while secret
     * is optional and number is read only when both secret and data.code exist.
     */
    public static Code parseJson(String json) {
        Code code = new Code();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            code.code = jsonObject.getInt("code");
            if (code.code != 0) {
                if (jsonObject.has("message")) {// 判断是否有message字段
                    code.message = jsonObject.getString("message");
                } else {
                    code.message = jsonObject.getJSONObject("data").getString("message");
                }
                return code;
            } else {

                JSONObject dataObject = jsonObject.getJSONObject("data");
                code.message = dataObject.getString("message");

                if (dataObject.has("secret")) {
                    code.secret = dataObject.getString("secret");// 激活码
                    if (dataObject.has("code"))
                        code.number = dataObject.getString("code");// 激活码服务器唯一编号
                }
                return code;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public JSONObject buildJson() {
        return null;

    }
}
