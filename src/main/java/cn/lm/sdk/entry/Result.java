/*
 * Holds payment-order parameters taken from a server response. Each private helper fills the
 * fields for one channel on the Result it is passed and returns that same object. The WX, CFT and
 * ZFB helpers decrypt part of the response with a key built from a value in that response: the
 * value is MD5-hashed and passed to StrUtil.getEvenStr.
 */
package cn.lm.sdk.entry;

import cn.lm.sdk.util.EncoderUtil;
import cn.lm.sdk.util.Encryption;
import cn.lm.sdk.util.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Result {

	public int resultCode = -1;
	public String tn, token_id, bargainor_id, version_code;
	public String content;
	public String sign;
	public String key;
	public String rand;
	public String wxId, wxPartnerId, wxPackageValue, wxPrepayId, wxNonceStr, wxTimeStamp, wxSign;

	/**
	 * Starts as an empty string, while the other strings start null.
	 */
	public String message = "";

	/**
	 * The key comes from r and the order fields come from the decrypted d. A missing key stops the
	 * copy partway, leaving later fields null, and the Result is returned either way.
	 */
	private static Result pareJsonWX(JSONObject json, Result result) {

		try {
			String r = json.getString("r");
			String evenStr = StrUtil.getEvenStr(EncoderUtil.encodeByMD5(r));
			String body = json.getString("d");
			String data = Encryption.decrypt(body, evenStr);
			JSONObject dataJsonObject = new JSONObject(data);
			result.wxId = dataJsonObject.getString("appid");
			result.wxPartnerId = dataJsonObject.getString("partnerid");
			result.wxPackageValue = dataJsonObject.getString("package");
			result.wxPrepayId = dataJsonObject.getString("prepayid");
			result.wxNonceStr = dataJsonObject.getString("noncestr");
			result.wxTimeStamp = dataJsonObject.getString("timestamp");
			result.wxSign = dataJsonObject.getString("sign");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;

	}

	private static Result pareJsonYl(JSONObject json, Result result) {

		try {
			result.tn = json.getString("tn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The plain fields are read straight from json and only key is encrypted, keyed by rand. trim
	 * removes surrounding whitespace from the decrypted text.
	 */
	private static Result pareJsonCFT(JSONObject json, Result result) {
		try {
			result.token_id = json.getString("token_id");
			result.bargainor_id = json.getString("bargainor_id");
			result.version_code = json.getString("version_code");
			result.rand = json.getString("rand");
			String evenStr = StrUtil.getEvenStr(EncoderUtil.encodeByMD5(result.rand));
			result.key = Encryption.decrypt(json.getString("key"), evenStr);
			result.key = result.key.trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns null when json has no sign key. Callers must tell that case apart from a partly
	 * filled Result returned after a JSONException.
	 */
	private static Result pareJsonZFB(JSONObject json, Result result) {

		if (json.has("sign")) {
			try {
				result.sign = json.getString("sign");
				result.content = json.getString("content");
				result.rand = json.getString("rand");
				String evenStr = StrUtil.getEvenStr(EncoderUtil.encodeByMD5(result.rand));
				result.key = Encryption.decrypt(json.getString("rsa_alipay_public"), evenStr);
				result.key = result.key.trim();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;

		} else {
			return null;
		}
	}

	public static Result pareJson(String responseStr, int channelNew) {
		return null;
	}

}
