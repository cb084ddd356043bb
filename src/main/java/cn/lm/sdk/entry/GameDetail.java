/*
 * Parses one game's detail reply into name, icon, texts, download address, platform, size, type,
 * version and a list of image addresses.
 */
package cn.lm.sdk.entry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameDetail {
	
	public String name;
	public String icon;
	public String content;
	public String gourl;
	public String intro;
	public String platform;
	public String size;
	public String type;
	public String version;
	public List<String> images;
	
	/**
	 * Result is null when code is non-zero, and also when any required field under data.info is
	 * missing, because the catch resets gameDetail.
	 */
	public static GameDetail JsonPase(String json) {
		JSONObject jobj;
		GameDetail gameDetail = null;
		try {
			jobj = new JSONObject(json);
			if (jobj.getInt("code") == 0) {
				JSONObject data = jobj.getJSONObject("data");
				JSONObject info = data.getJSONObject("info");
				gameDetail = new GameDetail();
				gameDetail.name = info.getString("name");
				gameDetail.icon = info.getString("icon");
				gameDetail.content = info.getString("content");
				gameDetail.gourl = info.getString("gourl");
				gameDetail.intro = info.getString("intro");
				gameDetail.platform = info.getString("platform");
				gameDetail.size = info.getString("size");
				gameDetail.type = info.getString("type");
				gameDetail.version = info.getString("version");

				JSONArray arr_image = info.getJSONArray("images");
				gameDetail.images = new ArrayList<String>();
				for (int j = 0; j < arr_image.length(); j++) {
					// Each image address is trimmed of surrounding whitespace, so " a.png " is
					// stored as "a.png".
					String image = arr_image.getString(j).trim();
					gameDetail.images.add(image);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			gameDetail = null;
		}

		return gameDetail;
	}
}
