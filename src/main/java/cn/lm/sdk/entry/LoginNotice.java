/*
 * Read-only id, title and content of an announcement shown at login.
 */
package cn.lm.sdk.entry;

/**
 * 登录公告
 */
public class LoginNotice {
	private String id;
	private String title;
	private String content;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
