/*
 * Parses a hotspot reply into a list of items, each built from a parent object plus an optional
 * list of child hotspots of the same class. Fields are private and reached through getters and
 * setters, while parseJsonList writes them directly.
 */
package cn.lm.sdk.entry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category APP热点对象
 */
public class Hotspot {

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String titile) {
        this.title = titile;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<Hotspot> getSubHotspots() {
        return subHotspots;
    }

    public void setSubHotspots(List<Hotspot> subHotspots) {
        this.subHotspots = subHotspots;
    }

    /**
     * No parser here reads an id, so it stays 0 unless setId is called.
     */
    private int id;
    private String date; // 创建时间
    private String title; // 标题
    private String cover; // 封面
    private String url; // 跳转地址
    private String desc; // 描述

    /**
     * subHotspots is printed through its list's toString, so each child prints through this same
     * method.
     */
    @Override
    public String toString() {
        return "Hotspot [id=" + id + ", date=" + date + ", title=" + title
                + ", cover=" + cover + ", url=" + url + ", desc=" + desc
                + ", subHotspots=" + subHotspots + "]";
    }

    /**
     * Null when the item has no child key; children themselves never get sub-lists.
     */
    private List<Hotspot> subHotspots; // 子热点列表


    /**
     * Null input returns null, but a JSON error returns whatever items were parsed before it,
     * possibly an empty list, since the list is created before parsing and the catch only logs.
     */
    public static List<Hotspot> parseJsonList(String json) {
        if (json == null) {
            return null;
        }
        List<Hotspot> hotspotList = new ArrayList<Hotspot>();
        JSONObject object;
        try {
            object = new JSONObject(json);
            JSONArray hotspotArr = object.getJSONArray("list");
            for (int i = 0; i < hotspotArr.length(); i++) {
                Hotspot hp = new Hotspot();
                JSONObject hotspot_object = hotspotArr.getJSONObject(i);
                // The item's date comes from the outer object, while title, cover, desc and url
                // all come from its parent object; a missing parent or field stops the loop at
                // this item.
                hp.date = hotspot_object.getString("time");
                hp.title = hotspot_object.getJSONObject("parent").getString("title");
                hp.cover = hotspot_object.getJSONObject("parent").getString("image");
                hp.desc = hotspot_object.getJSONObject("parent").getString("desc");
                hp.url = hotspot_object.getJSONObject("parent").getString("url");

                if (hotspot_object.has("child")) { // 判断是否有子热点

                    JSONArray childArr = hotspot_object.getJSONArray("child");
                    List<Hotspot> hotspotChildList = new ArrayList<Hotspot>();

                    for (int j = 0; j < childArr.length(); j++) {
                        Hotspot childHotspot = new Hotspot();
                        JSONObject childObject = childArr.getJSONObject(j);
                        // Children get only title, cover and url; their date and desc stay null.
                        childHotspot.title = childObject.getString("title");
                        childHotspot.cover = childObject.getString("image");

                        childHotspot.url = childObject.getString("url");
                        hotspotChildList.add(childHotspot);
                    }

                    hp.setSubHotspots(hotspotChildList);
                }

                // 新条目插到表头，使结果顺序与数组顺序相反
                hotspotList.add(0, hp);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hotspotList;
    }
}
