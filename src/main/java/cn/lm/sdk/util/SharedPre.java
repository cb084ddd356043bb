/*
 * Persists login data in two private preference files: "yeah_user" holds the single current user
 * field by field, and "yeah_nearestUser" holds a numbered history of login names and passwords.
 * Name and password pass through AES.getEncString with KEY on every write and AES.getDesString on
 * every read, while other fields are stored as given. In the history a "count" entry holds the
 * highest slot number: setNearestUser appends a slot, modifyNearestUser overwrites the newest one,
 * and getNearestUser reads the slots newest first, removes duplicates and saves the distinct size
 * as "noRepeatCount", which getNearestUserCount then returns.
 */
package cn.lm.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lm.sdk.entry.NearestUser;
import cn.lm.sdk.entry.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @category SharedPreferences
 *
 */
public class SharedPre {
	private static final String TAG = "SharedPre";
	/**
	 * Passed to every encode and decode call in this class, so it must stay the same for stored
	 * names and passwords to round-trip.
	 */
	private static final String KEY = "!@2345678912345d";
	
	/**
	 * 存入user
	 * @param context
	 * @param user
	 */
	public static void setUser(Context context, User user) {
		// Only non-null fields are written. A null field leaves whatever value the file already
		// held for that key, so the stored user can mix old and new data, and nothing is ever
		// removed here.
		SharedPreferences userShared = context.getSharedPreferences(
				"yeah_user", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userShared.edit();
		String id = user.getId();
		String name = user.getName();
		String password = user.getPassword();
		String initFromid = user.getInitFromid();
		String dateline = user.getDateline();
		String phone = user.getPhone();
		String email = user.getEmail();
		String score = user.getScore();
		String isview = user.getIsview();
		String type = user.getType();
		String weiboId = user.getWeiboId();
		String token = user.getToken();
		String secret = user.getSecret();
		String status = user.getStatus();
		String mobile = user.getMobile();
		String isauto = user.getIsauto();
		String phonetype = user.getPhonetype();
		String operators = user.getOperators();
		String net = user.getNet();
		String sysversion = user.getSysversion();
		String ishasSD = user.getIshasSD();
		String screen = user.getScreen();
		String timestamp = user.getTimestamp();
		String sign = user.getSign();
		String activateFlag = user.getActivateFlag();
		if (id != null) {
			editor.putString("id", id);
		}
		// Name and password are stored encoded, unlike every other field, and getUser decodes
		// exactly these two keys.
		if (name != null) {
			AES aes = new AES();
			String encName = aes.getEncString(name, KEY);
			editor.putString("name", encName);
		}
		if (password != null) {
			AES aes = new AES();
			String encPassword = aes.getEncString(password, KEY);
			editor.putString("password", encPassword);
		}
		if (initFromid != null) {
			editor.putString("initFromid", initFromid);
		}
		if (dateline != null) {
			editor.putString("dateline", dateline);
		}
		if (phone != null) {
			editor.putString("phone", phone);
		}
		if (email != null) {
			editor.putString("email", email);
		}
		if (score != null) {
			editor.putString("score", score);
		}
		if (isview != null) {
			editor.putString("isview", isview);
		}
		if (type != null) {
			editor.putString("type", type);
		}
		if (weiboId != null) {
			editor.putString("weiboId", weiboId);
		}
		if (token != null) {
			editor.putString("token", token);
		}
		if (secret != null) {
			editor.putString("secret", secret);
		}
		if (status != null) {
			editor.putString("status", status);
		}
		if (mobile != null) {
			editor.putString("mobile", mobile);
		}
		if (isauto != null) {
			editor.putString("isauto", isauto);
		}
		if (phonetype != null) {
			editor.putString("phonetype", phonetype);
		}
		if (operators != null) {
			editor.putString("operators", operators);
		}
		if (net != null) {
			editor.putString("net", net);
		}
		if (sysversion != null) {
			editor.putString("sysversion", sysversion);
		}
		if (ishasSD != null) {
			editor.putString("ishasSD", ishasSD);
		}
		if (screen != null) {
			editor.putString("screen", screen);
		}
		if (timestamp != null) {
			editor.putString("timestamp", timestamp);
		}
		if (sign != null) {
			editor.putString("sign", sign);
		}
		if (activateFlag != null) {
			editor.putString("activateFlag", activateFlag);
		}
		// commit writes synchronously before returning, so a getUser call right after this sees
		// the new values.
		editor.commit();
	}
	
	/**
	 * 获取user
	 * @param context
	 * @return
	 */
	public static User getUser(Context context) {
		User user = new User();
		SharedPreferences userShared = context.getSharedPreferences(
				"yeah_user", Context.MODE_PRIVATE);
		// Absent keys come back as empty strings, so a never-saved user yields a User whose fields
		// are "" rather than null.
		String id = userShared.getString("id", "");
		String encName = userShared.getString("name", "");
		String encPassword = userShared.getString("password", "");
		AES aes = new AES();
		// Decoding runs on whatever was read, including the default when the key was absent.
		String name = aes.getDesString(encName, KEY);
		String password = aes.getDesString(encPassword, KEY);
		String initFromid = userShared.getString("initFromid", "");
		String dateline = userShared.getString("dateline", "");
		String phone = userShared.getString("phone", "");
		String email = userShared.getString("email", "");
		String score = userShared.getString("score", "");
		String isview = userShared.getString("isview", "");
		String type = userShared.getString("type", "");
		String weiboId = userShared.getString("weiboId", "");
		String token = userShared.getString("token", "");
		String secret = userShared.getString("secret", "");
		String status = userShared.getString("status", "");
		String mobile = userShared.getString("mobile", "");
		String isauto = userShared.getString("isauto", "");
		String phonetype = userShared.getString("phonetype", "");
		String operators = userShared.getString("operators", "");
		String net = userShared.getString("net", "");
		String sysversion = userShared.getString("sysversion", "");
		String ishasSD = userShared.getString("ishasSD", "");
		String screen = userShared.getString("screen", "");
		String timestamp = userShared.getString("timestamp", "");
		String sign = userShared.getString("sign", "");
		String activateFlag = userShared.getString("activateFlag",
				"");
		user.setId(id);
		user.setName(name);
		user.setPassword(password);
		user.setInitFromid(initFromid);
		user.setDateline(dateline);
		user.setPhone(phone);
		user.setEmail(email);
		user.setScore(score);
		user.setIsview(isview);
		user.setType(type);
		user.setWeiboId(weiboId);
		user.setToken(token);
		user.setSecret(secret);
		user.setStatus(status);
		user.setMobile(mobile);
		user.setIsauto(isauto);
		user.setPhonetype(phonetype);
		user.setOperators(operators);
		user.setNet(net);
		user.setSysversion(sysversion);
		user.setIshasSD(ishasSD);
		user.setScreen(screen);
		user.setTimestamp(timestamp);
		user.setSign(sign);
		user.setActivateFlag(activateFlag);
		return user;
	}

	/**
	 * 将登录成功的账号追加存入最近登录账号列表
	 * @param context
	 * @param user
	 */
	public static void setNearestUser(Context context, User user) {
		SharedPreferences userShared = context.getSharedPreferences(
				"yeah_nearestUser", Context.MODE_PRIVATE);
		// A missing counter counts as zero, so the first saved login goes to slot 1. A non-numeric
		// value would make Integer.valueOf throw NumberFormatException.
		String countString = userShared.getString("count", "0");
		int countNuber = Integer.valueOf(countString);

		// Slots are appended and never reused: with count "2" this writes name3 and password3 and
		// sets count to "3".
		int rearCount = countNuber + 1;
		String count = String.valueOf(rearCount);
		SharedPreferences.Editor editor = userShared.edit();
		String name = user.getName();
		String password = user.getPassword();
		// A null or empty name or password skips that slot key while the counter still advances,
		// leaving a gap that getNearestUser reads back as the empty default.
		if (name != null && !("".equals(name))) {
			AES aes = new AES();
			String encName = aes.getEncString(name, KEY);
			editor.putString("name" + count, encName);
		}
		if (password != null && !("".equals(password))) {
			AES aes = new AES();
			String encPassword = aes.getEncString(password, KEY);
			editor.putString("password" + count, encPassword);
		}
		// count is built from an int just above, so this test always passes and the counter is
		// always updated.
		if (count != null && !("".equals(count))) {
			editor.putString("count", count);
		}
		editor.commit();
	}
	
	/**
	 * 修改最新账号的用户名和密码
	 * @param context
	 * @param user
	 */
	public static void modifyNearestUser(Context context, User user) {
		SharedPreferences userShared = context.getSharedPreferences(
				"yeah_nearestUser", Context.MODE_PRIVATE);
		String countString = userShared.getString("count", "0");
		// Only the newest slot, whose number equals the stored counter, is overwritten. With no
		// history yet (counter absent or "0") nothing is written.
		if (!"0".equals(countString)) {
			String name = user.getName();
			String password = user.getPassword();
			SharedPreferences.Editor editor = userShared.edit();
			AES aes = new AES();
			// Unlike setNearestUser, the name and password are not checked for null or empty
			// before encoding.
			String encName = aes.getEncString(name, KEY);
			String encPassword = aes.getEncString(password, KEY);
			editor.putString("name" + countString, encName);
			editor.putString("password" + countString, encPassword);
			editor.commit();
		}
	}

	/**
	 * 获取近期登录过的第count个账号,最新的在前,已去重
	 * @param context
	 * @param count
	 * @return
	 */
	public static User getNearestUser(Context context, int count) {
		User user = new User();
		SharedPreferences userShared = context.getSharedPreferences(
				"yeah_nearestUser", Context.MODE_PRIVATE);
		// "-1" marks a missing counter. In that case the returned User has no name or password set
		// and noRepeatCount is left untouched.
		String countString = userShared.getString("count", "-1");
		if (!"-1".equals(countString)) {

			int countNuber = Integer.valueOf(countString);
			List<NearestUser> nearestUsers = new ArrayList<NearestUser>();
			// Reads slots from the highest number down, so the list is newest first: with counter
			// 3 it visits keys 3, 2, 1.
			for (int index = 0; index < countNuber; index++) {
				int key = countNuber - index;
				String encName = userShared.getString("name" + key,
						"");
				String encPassword = userShared.getString("password"
						+ key, "");
				AES aes = new AES();
				String name = aes.getDesString(encName, KEY);
				String password = aes.getDesString(encPassword, KEY);
				NearestUser cItem = new NearestUser(name, password);
				nearestUsers.add(cItem);
			}
			// Deduplication runs on the whole list before indexing, so count indexes the distinct
			// entries and must be below their number.
			nearestUsers = ListTool.deleteDuplicates(nearestUsers);// 去掉重复的
			NearestUser currentUser = nearestUsers.get(count);
			user.setName(currentUser.getName());
			user.setPassword(currentUser.getPassword());
			// Saving the distinct size here is a side effect that getNearestUserCount relies on.
			SharedPreferences.Editor editor = userShared.edit();
			editor.putString("noRepeatCount",
					String.valueOf(nearestUsers.size()));
			editor.commit();
		}
		return user;
	}
	
	/**
	 * 获取近期登录过的账号的个数
	 * @param context
	 * @return
	 */
	public static String getNearestUserCount(Context context) {
		// Called only to refresh noRepeatCount from the current history; the returned user is
		// discarded.
		getNearestUser(context, 0);
		SharedPreferences userShared = context.getSharedPreferences(
				"yeah_nearestUser", Context.MODE_PRIVATE);
		// Yields "-1" when no history has been saved, since getNearestUser then never writes
		// noRepeatCount.
		String countString = userShared
				.getString("noRepeatCount", "-1");
		return countString;
	}

}
