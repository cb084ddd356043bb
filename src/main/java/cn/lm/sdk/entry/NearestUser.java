/*
 * Name and password of a recently used account; two instances are equal when their names match.
 */
package cn.lm.sdk.entry;

/**
 * 最近登录的账号
 */
public class NearestUser {
	private String name;
	private String password;

	public NearestUser(String name, String password) {
		this.name = name;
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	// 同名账号视为重复
	@Override
	public boolean equals(Object o) {
		// String.valueOf makes a null name compare as the text "null" instead of throwing.
		return o instanceof NearestUser && String.valueOf(name).equals(((NearestUser) o).name);
	}

	@Override
	public int hashCode() {
		return String.valueOf(name).hashCode();
	}
}
