/*
 * Mutable holder for the logged-in user's state, read and written directly through public fields.
 */
package cn.lm.sdk.entry;

import org.json.JSONObject;

/**
 * 当前登录会话
 */
public class Session {
	/**
	 * Saved to the user_id column by UserDataBase.
	 */
	public String sessionId; // 用户id
	public String userName;
	public String password;
	public String newPassword;
	public String mobile;
	public String email;
	public String sign; // 登录凭证签名
	public String timestamp;
	public String oldId; // 旧的用户ID
	public String gameId;
	public String gmUrl;
	public int chargeLimit; // 充值限制
	public int chargeLimitViewCfg; // 充值限制提示配置
	/**
	 * SdkCenterManger.isRealName treats only the value 1 as verified.
	 */
	public int realNameStatus; // 实名状态
	public int loginRealNameCfg; // 登录实名配置
	public JSONObject riskTipsCfg; // 风险提示配置 {"mode":0,"showtype":0}
	public int age;
	public int isVisitor; // 游客
	public int autoLogin; // 1为自动登录
}
