/*
 * Holds the startup configuration and builds it from the server's init response. parseJson reads a
 * top-level code. On code 0 it derives a key from the data timestamp, decrypts the data payload,
 * and copies its flags, URLs, logo names, red-packet values and optional payment-update block into
 * fields. On any other code it keeps only a message, taken from the response or a fixed default.
 * initNotice, floatMenus, floatAd and the customer-service contacts are never filled by parseJson;
 * they change only through their setters.
 */
package cn.lm.sdk.entry;

import android.text.TextUtils;

import cn.lm.sdk.util.EncoderUtil;
import cn.lm.sdk.util.Encryption;
import cn.lm.sdk.util.StrUtil;

import fusion.lm.communal.utils.various.GsonUtil;
import fusion.lm.communal.utils.various.JalvaLiaLogger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InitResult
{
	private InitNotice initNotice;
	private LoginNotice loginNotice;
	private List<FloatMenu> floatMenus;
	private FloatAd floatAd;
	/**
	 * These integer switches are copied unchanged from the decrypted payload, and parseJson gives
	 * them no meaning of its own.
	 */
	private int phoneLoginCfg;
	private int regAutoPwdCfg;
	private int regUiCfg;
	private String agreementUrl;
	private String policyUrl;
	
	private String helpUrl;
	private String forgetUrl;
	private String wxAppName;
	private String wxCode;
	private String qidian_QQ;
	private String qidian_Web;
	private String lm_qy_wx;
	private int phoneAuth;
	private int data_push;
	private int quick_register;
	private int kefu_type;
	private int code;
	private String message;
	
	// 支付渠道更新
	public UpdateInfo updateInfo;
	/**
	 * On the success path, missing keys give "0" here and empty strings for the logo fields, so
	 * these are non-null after a code-0 parse.
	 */
	public String isdisplay;
	public String light_logo;
	public String dark_logo;
	public String login_logo;
	public String left_logo;
	public String right_logo;
	//提示语
	public String prompt;
	//支付渠道列表原始字符串
	public String channelMessages;

	/**
	 * Read with optInt from pay_cfg.use_sft, so it is 0 when that key is missing or pay_cfg is
	 * absent.
	 */
	public int userSft;

	public InitNotice getInitNotice()
	{
		return initNotice;
	}

	public void setInitNotice(InitNotice initNotice)
	{
		this.initNotice = initNotice;
	}

	public LoginNotice getLoginNotice()
	{
		return loginNotice;
	}

	public void setLoginNotice(LoginNotice loginNotice)
	{
		this.loginNotice = loginNotice;
	}

	public List<FloatMenu> getFloatMenus()
	{
		return floatMenus;
	}

	public void setFloatMenus(List<FloatMenu> floatMenus)
	{
		this.floatMenus = floatMenus;
	}

	public int getPhoneLoginCfg()
	{
		return phoneLoginCfg;
	}

	public void setPhoneLoginCfg(int phoneLoginCfg)
	{
		this.phoneLoginCfg = phoneLoginCfg;
	}

	public int getRegAutoPwdCfg()
	{
		return regAutoPwdCfg;
	}

	public void setRegAutoPwdCfg(int regAutoPwdCfg)
	{
		this.regAutoPwdCfg = regAutoPwdCfg;
	}

	public int getRegUiCfg()
	{
		return regUiCfg;
	}

	public void setRegUiCfg(int regUiCfg)
	{
		this.regUiCfg = regUiCfg;
	}

	public String getAgreementUrl()
	{
		return agreementUrl;
	}

	public void setAgreementUrl(String agreementUrl)
	{
		this.agreementUrl = agreementUrl;
	}

	public String getPolicyUrl()
	{
		return policyUrl;
	}

	public void setPolicyUrl(String policyUrl)
	{
		this.policyUrl = policyUrl;
	}

	public String getWxAppName()
	{
		return wxAppName;
	}

	public void setWxAppName(String wxAppName)
	{
		this.wxAppName = wxAppName;
	}

	public String getWxCode()
	{
		return wxCode;
	}

	public void setWxCode(String wxCode)
	{
		this.wxCode = wxCode;
	}

	public int getCode()
	{
		return code;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public FloatAd getFloatAd()
	{
		return floatAd;
	}

	public void setFloatAd(FloatAd floatAd)
	{
		this.floatAd = floatAd;
	}
	
	public int getPhoneAuth() {
		return phoneAuth;
	}

	public void setPhoneAuth(int phoneAuth) {
		this.phoneAuth = phoneAuth;
	}
	
	public int getData_push() {
		return data_push;
	}

	public void setData_push(int data_push) {
		this.data_push = data_push;
	}
	
	public int getQuick_register() {
		return quick_register;
	}

	public void setQuick_register(int quick_register) {
		this.quick_register = quick_register;
	}

	public int n_hb; // 新红包
	//老红包
	public int getHongbao() {
		return hongbao;
	}

	/**
	 * Like n_hb, this is read with optInt and defaults to 0 when the payload lacks it.
	 */
	public int hongbao;

	//新红包
	public int getNewHongbao() {
		return n_hb;
	}

	/**
	 * Returns null for a null or empty string, for a body that is not valid JSON, and for any
	 * non-JSON exception thrown while decoding.
	 */
	public static InitResult parseJson(String result)
	{
		if (TextUtils.isEmpty(result))
		{
			return null;
		}
		InitResult initResult = null;
		try
		{
			JSONObject json = new JSONObject(result);
			initResult = new InitResult();
			// A missing code key throws here after the object exists. The JSONException handler
			// then returns an InitResult whose code still reads 0, with nothing else set.
			initResult.setCode(json.getInt(Keys.CODE));
			if (initResult.getCode() == 0)
			{
				JSONObject dataJson = json.getJSONObject("data");
				String datad = dataJson.getString("d");
				String datats = dataJson.getString("ts");
				// The key depends only on ts: its MD5 hex is doubled and passed to
				// StrUtil.getEvenStr, so the same timestamp always yields the same key.
				String datatsmd5 = EncoderUtil.encodeByMD5(datats);
				String dkey = StrUtil.getEvenStr(datatsmd5 + datatsmd5);
				String dataStr = Encryption.decrypt(datad, dkey);
				JalvaLiaLogger.d("init decrypt result:" + dataStr);
				JSONObject dataJson2 = new JSONObject(dataStr);
				// The getInt and getString reads are required keys. If one is missing, the handler
				// returns the object with only the fields set before that point, and every later
				// field keeps its default.
				initResult.setPhoneLoginCfg(dataJson2.getInt("phone_login_cfg"));
				initResult.setRegAutoPwdCfg(dataJson2.getInt("reg_auto_passwd_cfg"));
				initResult.setRegUiCfg(dataJson2.getInt("reg_ui_cfg"));
				initResult.setPolicyUrl(dataJson2.getString("zhengce_url"));
				initResult.setAgreementUrl(dataJson2.getString("xieyi_url"));
				initResult.setHelpUrl(dataJson2.getString("help_url"));
				initResult.setForgetUrl(dataJson2.getString("forget_url"));
				initResult.setWxAppName(dataJson2.getString("wx_app_name"));
				initResult.setWxCode(dataJson2.getString("wx_code"));

				initResult.n_hb = dataJson2.optInt("n_hb", 0);

				initResult.hongbao = dataJson2.optInt("hongbao", 0);

				//支付更新
				if (dataJson2.has("pay_cfg") && !TextUtils.isEmpty(dataJson2.getString("pay_cfg"))) {
					initResult.updateInfo = new UpdateInfo();
					initResult.updateInfo.needUpdate = dataJson2.getJSONObject("pay_cfg").getJSONObject("pay_mod").getBoolean("state");
					JalvaLiaLogger.d("pay_cfg:" + dataJson2.getJSONObject("pay_cfg").toString());
					JalvaLiaLogger.d("result.updateInfo.needUpdate:" + initResult.updateInfo.needUpdate);
					// When state is false, updateInfo keeps only needUpdate, and its version, URL,
					// content, name and file fields stay unset.
					if (initResult.updateInfo.needUpdate) {
						initResult.updateInfo.code  = dataJson2.getJSONObject("pay_cfg").getJSONObject("pay_mod").getInt("version");
						initResult.updateInfo.updateUrl = dataJson2.getJSONObject("pay_cfg").getJSONObject("pay_mod").getString("update_url");
						initResult.updateInfo.updateContent = dataJson2.getJSONObject("pay_cfg").getJSONObject("pay_mod").getString("content");
						initResult.updateInfo.updateVersionName = dataJson2.getJSONObject("pay_cfg").getJSONObject("pay_mod").getString("version_name");
						initResult.updateInfo.fileName = dataJson2.getJSONObject("pay_cfg").getJSONObject("pay_mod").getString("file_name");
					}

					// prompt and list are required even when no update is needed; list is stored
					// as its JSON array text.
					initResult.prompt = dataJson2.getJSONObject("pay_cfg").getString("prompt");
					initResult.userSft = dataJson2.getJSONObject("pay_cfg").optInt("use_sft");
					initResult.channelMessages = dataJson2.getJSONObject("pay_cfg").getJSONArray("list").toString();
				}

				// These three flags are read after pay_cfg, so a malformed pay_cfg leaves them at
				// 0.
				initResult.setPhoneAuth(dataJson2.getInt("phone_auth"));
				initResult.setData_push(dataJson2.getInt("data_push"));
				initResult.setQuick_register(dataJson2.getInt("quick_register"));
				
				initResult.isdisplay = dataJson2.optString("isdisplay", "0");
				initResult.light_logo = dataJson2.optString("light_logo", "");
				initResult.dark_logo = dataJson2.optString("dark_logo", "");
				initResult.login_logo = dataJson2.optString("login_logo", "");

				initResult.left_logo = dataJson2.optString("left_logo", "");
				initResult.right_logo = dataJson2.optString("right_logo", "");
				// optString gives an empty string when login_notice is missing, and that string is
				// what GsonToBean receives.
				initResult.setLoginNotice(GsonUtil.GsonToBean(dataJson2.optString("login_notice"), LoginNotice.class));
				return initResult;
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
			return initResult;
		} catch (Exception e1)
		{
			return null;
		}
		// non-zero code: use the server's message, or a default one if it has none
		try
		{
			JSONObject jsonObject = new JSONObject(result);
			JSONObject dataJson = jsonObject.getJSONObject("data");
			initResult.setMessage(dataJson.getString("message"));
		} catch (Exception e1)
		{
			initResult.setMessage("游戏缺少配置信息，请联系游戏运营配置！");
		}
		return initResult;
	}

	public String getQD_QQ()
	{
		return qidian_QQ;
	}

	public void setQD_QQ(String qdqq)
	{
		this.qidian_QQ = qdqq;
	}

	public String getQD_WEB()
	{
		return qidian_Web;
	}

	public void setQD_WEB(String qdweb)
	{
		this.qidian_Web = qdweb;
	}
	
	public String getQYWX()
	{
		return lm_qy_wx;
	}

	public void setQYWX(String qywx)
	{
		this.lm_qy_wx = qywx;
	}
	
	public int getCustomerType() {
		return kefu_type;
	}

	public void setCustomerType(int customer) {
		this.kefu_type = customer;
	}

	public String getHelpUrl() {
		return helpUrl;
	}

	public void setHelpUrl(String helpurl) {
		this.helpUrl = helpurl;
	}
	public String getForgetUrl() {
		return forgetUrl;
	}

	public void setForgetUrl(String fourl) {
		this.forgetUrl = fourl;
	}

	public String getIsdisplay() {
		return isdisplay;
	}

	public void setIsdisplay(String isdisplay) {
		this.isdisplay = isdisplay;
	}

	public String getLight_logo() {
		return light_logo;
	}

	public void setLight_logo(String light_logo) {
		this.light_logo = light_logo;
	}

	public String getDark_logo() {
		return dark_logo;
	}

	public String getLeft_logo() {
		return left_logo;
	}

	public String getRight_logo() {
		return right_logo;
	}

	public void setDark_logo(String dark_logo) {
		this.dark_logo = dark_logo;
	}

	public String getLogin_logo() {
		return login_logo;
	}

	public void setLogin_logo(String login_logo) {
		this.login_logo = login_logo;
	}

	@Override
	public String toString() {
		return "InitResult [initNotice=" + initNotice + ", loginNotice=" + loginNotice + ", floatMenus=" + floatMenus + ", floatAd=" + floatAd + ", phoneLoginCfg=" + phoneLoginCfg + ", regAutoPwdCfg=" + regAutoPwdCfg + ", regUiCfg="
				+ regUiCfg + ", agreementUrl=" + agreementUrl + ", helpUrl=" + helpUrl + ", forgetUrl=" + forgetUrl + ", wxAppName=" + wxAppName + ", wxCode=" + wxCode + ", code=" + code + ", message=" + message + ", updateInfo="
				+ updateInfo + ", prompt=" + prompt + ", channelMessages=" + channelMessages + ", userSft=" + userSft + "]";
	}

}
