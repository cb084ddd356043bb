/*
 * Parses a server reply into a list of games, each with id, name, icon, download address, rating,
 * type and size kept as strings.
 */
package cn.lm.sdk.entry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 游戏对象
 */
public class Game {

    public String id; // id
    public String name; // 游戏名称
    public String icon; // 图标
    public String gourl;// 下载地址
    public String star;// 星级
    public String type;// 类型
    public String size;// 大小

    /**
     * Returns null when code is non-zero or on any JSON error, including a single entry missing
     * any of the seven fields; an empty data.list gives an empty list. Entry order follows the
     * array.
     */
    public static List<Game> pareJson(String json) {
        JSONObject jobj;
        try {
            jobj = new JSONObject(json);

            if (jobj.getInt("code") != 0)
                return null;

            JSONObject data = jobj.getJSONObject("data");
            JSONArray arr = data.getJSONArray("list");
            List<Game> games = new ArrayList<Game>();

            // Each field call re-fetches the same array element, so all seven reads go to one
            // object per index.
            for (int i = 0; i < arr.length(); i++) {
                Game game = new Game();
                game.id = arr.getJSONObject(i).getString("id");
                game.name = arr.getJSONObject(i).getString("name");
                game.icon = arr.getJSONObject(i).getString("icon");
                game.gourl = arr.getJSONObject(i).getString("gourl");
                game.star = arr.getJSONObject(i).getString("star");
                game.type = arr.getJSONObject(i).getString("type");
                game.size = arr.getJSONObject(i).getString("size");

                games.add(game);
            }
            return games;

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
