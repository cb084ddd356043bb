/*
 * One locally saved account. The user name is fixed at creation, while the password, phone and
 * login count can change later.
 */
package cn.lm.sdk.entry;

/**
 * 本地保存的账号
 */
public class UserInfo {
	private String userName;
	private String userPassword;
	private String phone;
	/**
	 * Written to JSON as "times" by UserInfoList; starts at 0.
	 */
	private long loginTimes;

	public UserInfo(String userName, String userPassword) {
		this.userName = userName;
		this.userPassword = userPassword;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public long getLoginTimes() {
		return loginTimes;
	}

	public void setLoginTimes(long loginTimes) {
		this.loginTimes = loginTimes;
	}
}
