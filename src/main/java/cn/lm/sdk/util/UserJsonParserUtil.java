/*
 * Turns the stored JSON text of shape {"list":[{...}]} into a UserInfoList, one UserInfo per array
 * element. Any parse error is caught and printed instead of thrown.
 */
package cn.lm.sdk.util;

import cn.lm.sdk.entry.UserInfo;
import cn.lm.sdk.entry.UserInfoList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserJsonParserUtil {

	public static UserInfoList parserJsonForUserInfoList(String json){
		UserInfoList userInfoList = null; 
		try {
			// A null argument throws here, which the catch turns into a null result.
			if(json.length() > 0){
				JSONObject jobj=new JSONObject(json);
				JSONArray jarr=jobj.getJSONArray("list");
				userInfoList = new UserInfoList();
				ArrayList<UserInfo> userInfos = new ArrayList<UserInfo>();
				for(int i=0;i<jarr.length();i++){	
					JSONObject jo=jarr.getJSONObject(i);				
					String userName=jo.getString("userName");
					String userPassword=jo.getString("userPassword");
					UserInfo userInfo = new UserInfo(userName,userPassword);
					// "times" is optional; entries without it keep UserInfo's own default count.
					if(jo.has("times")){
						userInfo.setLoginTimes(jo.getLong("times"));
					}
					userInfos.add(userInfo);
				}
				userInfoList.setUserInfos(userInfos);
			}
		} catch(Exception ex){
			ex.printStackTrace();
		}
		return userInfoList;
	}
}
