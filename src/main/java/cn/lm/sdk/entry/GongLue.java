/*
 * Parses a strategy-article reply into entries with title, time, read count and link, each with a
 * readable toString.
 */
package cn.lm.sdk.entry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @category 攻略对象
 */
public class GongLue {

    public String title; // 帖子title
    public String datetime; // 创建时间
    public String readNum; // 阅读数
    public String url; // 跳转链接

   



    @Override
    public String toString() {
        return "GongLue [title=" + title + ", readNum=" + readNum
                + ", datetime=" + datetime + ", url=" + url + "]";
    }



    /**
     * Null input or any failure, including one entry missing a field, returns null; a valid reply
     * without a list key returns an empty list rather than null. Entry order follows the array.
     */
    public static List<GongLue> pareJson(String json) {
        if (json == null)
            return null;
        JSONObject jobj;
        List<GongLue> gongLues = null;
        try {
            jobj = new JSONObject(json);
            gongLues = new ArrayList<GongLue>();
            if (jobj.has("list")) {
                JSONArray arr = jobj.getJSONArray("list");

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject job = arr.getJSONObject(i);
                    GongLue gongLue = new GongLue();
                    gongLue.title = job.getString("title");
                    // The server's time and read_count keys map to datetime and readNum.
                    gongLue.datetime = job.getString("time");
                    gongLue.readNum = job.getString("read_count");
                    gongLue.url = job.getString("url");
                    gongLues.add(gongLue);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return gongLues;
    }
}
