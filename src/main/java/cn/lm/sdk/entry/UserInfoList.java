/*
 * Wraps the saved-account list and serializes it into the JSON shape given in the class comment.
 */
package cn.lm.sdk.entry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地保存的账号列表, 格式:{"list":[{"userPassword":"...","userName":"...","times":1}]}
 */
public class UserInfoList {
	private ArrayList<UserInfo> userInfos = new ArrayList<UserInfo>();

	public ArrayList<UserInfo> getUserInfos() {
		return userInfos;
	}

	public void setUserInfos(ArrayList<UserInfo> userInfos) {
		this.userInfos = userInfos;
	}

	public String toJson() {
		JSONArray list = new JSONArray();
		try {
			for (UserInfo userInfo : userInfos) {
				JSONObject jo = new JSONObject();
				jo.put("userName", userInfo.getUserName());
				jo.put("userPassword", userInfo.getUserPassword());
				// Phone is not written; each entry carries only name, password and count.
				jo.put("times", userInfo.getLoginTimes());
				list.put(jo);
			}
			return new JSONObject().put("list", list).toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// An empty string signals a JSON error; an empty list still gives {"list":[]}.
		return "";
	}
}
