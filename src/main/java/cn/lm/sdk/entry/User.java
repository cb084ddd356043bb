/*
 * Account data parsed from a JSON response. parseJson copies a fixed set of keys into a new User;
 * the rest of the class is getters and setters. Fields parseJson does not read, such as token,
 * status, mobile or the device fields, stay null until a setter fills them.
 */
package cn.lm.sdk.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息, 由登录/注册接口解密后的数据解析
 */
public class User {
	private String id;
	private String name;
	private String password;
	private String initFromid;
	private String dateline;
	private String phone;
	private String email;
	private String score;
	private String isview;
	private String type;
	private String weiboId;
	private String token;
	private String secret;
	private String status;
	private String mobile;
	private String isauto;
	private String phonetype;
	private String operators;
	private String net;
	private String sysversion;
	private String ishasSD;
	private String screen;
	private String timestamp;
	private String sign;
	private String activateFlag;
	private String old_uid;
	private String gmUrl;
	/**
	 * The int fields default to 0, both when never set and when parseJson finds the key missing or
	 * not convertible to a number.
	 */
	private int chargeLimit;
	private int chargeLimitViewCfg;
	private int realNameStatus;
	private int loginRealNameCfg;
	/**
	 * Null when the response has no riskTipsCfg object.
	 */
	private JSONObject riskTipsCfg;
	private int age;
	private int isVisitor;

	/**
	 * Throws JSONException only when the text is not a JSON object; a missing key never throws.
	 */
	public static User parseJson(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		User user = new User();
		// optString falls back to an empty string, so every string field parseJson sets is
		// non-null afterwards.
		user.id = json.optString("user_id");
		user.old_uid = json.optString(Keys.OLD_UID);
		user.name = json.optString(Keys.NAME);
		user.password = json.optString("password");
		// The phone value goes to phone; mobile is left unset by parsing.
		user.phone = json.optString(Keys.PHONE);
		user.email = json.optString("email");
		user.sign = json.optString(Keys.SIGN);
		user.timestamp = json.optString(Keys.TIMESTAMP);
		user.gmUrl = json.optString("gm_url");
		// optInt falls back to 0, so a missing limit reads the same as an explicit 0.
		user.chargeLimit = json.optInt("charge_limit");
		user.chargeLimitViewCfg = json.optInt("charge_limit_view_cfg");
		user.realNameStatus = json.optInt("real_name_status");
		user.loginRealNameCfg = json.optInt("login_real_name_cfg");
		user.riskTipsCfg = json.optJSONObject("riskTipsCfg");
		user.age = json.optInt("age");
		// Example: {"user_id":"42","age":18} gives id "42", age 18, name "", chargeLimit 0 and
		// riskTipsCfg null.
		user.isVisitor = json.optInt("is_visitor");
		return user;
	}

	/**
	 * Reads the same field as getId, so setId changes what both return.
	 */
	public String getUid() {
		return id;
	}

	public String getOld_uid() {
		return old_uid;
	}

	public String getGmUrl() {
		return gmUrl;
	}

	public int getChargeLimit() {
		return chargeLimit;
	}

	public int getChargeLimitViewCfg() {
		return chargeLimitViewCfg;
	}

	public int getRealNameStatus() {
		return realNameStatus;
	}

	public int getLoginRealNameCfg() {
		return loginRealNameCfg;
	}

	public JSONObject getRiskTipsCfg() {
		return riskTipsCfg;
	}

	public int getAge() {
		return age;
	}

	public int getIsVisitor() {
		return isVisitor;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getInitFromid() {
		return initFromid;
	}

	public void setInitFromid(String initFromid) {
		this.initFromid = initFromid;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getIsview() {
		return isview;
	}

	public void setIsview(String isview) {
		this.isview = isview;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWeiboId() {
		return weiboId;
	}

	public void setWeiboId(String weiboId) {
		this.weiboId = weiboId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIsauto() {
		return isauto;
	}

	public void setIsauto(String isauto) {
		this.isauto = isauto;
	}

	public String getPhonetype() {
		return phonetype;
	}

	public void setPhonetype(String phonetype) {
		this.phonetype = phonetype;
	}

	public String getOperators() {
		return operators;
	}

	public void setOperators(String operators) {
		this.operators = operators;
	}

	public String getNet() {
		return net;
	}

	public void setNet(String net) {
		this.net = net;
	}

	public String getSysversion() {
		return sysversion;
	}

	public void setSysversion(String sysversion) {
		this.sysversion = sysversion;
	}

	public String getIshasSD() {
		return ishasSD;
	}

	public void setIshasSD(String ishasSD) {
		this.ishasSD = ishasSD;
	}

	public String getScreen() {
		return screen;
	}

	public void setScreen(String screen) {
		this.screen = screen;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getActivateFlag() {
		return activateFlag;
	}

	public void setActivateFlag(String activateFlag) {
		this.activateFlag = activateFlag;
	}
}
