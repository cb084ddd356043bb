/*
 * Models a gift package and also serves as a container: parsing a reply yields one Gift whose
 * sdkGifts and otherGifts lists hold the entries parsed from two separate arrays. Date strings
 * from the server are normalised to a year-month-day form through strToDate and dateToStr, with
 * the raw text kept when it does not start with a date.
 */
package cn.lm.sdk.entry;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 礼包对象
 */
public class Gift {

    /**
     * Returns the input unchanged when no date can be read from its start; otherwise the text is
     * re-formatted, so a time part after the yyyy-MM-dd prefix is dropped, because parsing with a
     * ParsePosition stops without requiring the whole string to match.
     */
    public static String getTime(String tiem) {
        Date date = strToDate(tiem);
        String time = date == null ? tiem : dateToStr(date);
        return time;
    }

    /**
     * Null input, a JSON error, or a reply with neither sdk_package nor sq_package returns null;
     * an empty array still counts, giving an empty list.
     */
    public static Gift pareJson(String json) {
        if (json == null)
            return null;
        JSONObject jobj;
        Gift gift = null;
        try {
            jobj = new JSONObject(json);
            gift = new Gift();

            if (jobj.has("sdk_package")) {
                JSONArray arr = jobj.getJSONArray("sdk_package");
                List<Gift> sdkGifts = new ArrayList<Gift>();

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    Gift sdkGift = new Gift();
                    sdkGift.id = obj.getString("id");
                    sdkGift.name = obj.getString("name");
                    sdkGift.intro = obj.getString("content");
                    sdkGift.get_desc = obj.getString("get_desc");
                    sdkGift.price = obj.getString("price");
                    // Unlike sq_package entries, every field here including id and status is
                    // mandatory; one bad entry fails the whole parse.
                    sdkGift.total_count = obj.getInt("total_count");
                    sdkGift.residual = obj.getInt("left_count");
                    sdkGift.status = obj.getInt("status");
                    sdkGift.start_time = getTime(obj.getString("start_time"));
                    sdkGift.end_time = getTime(obj.getString("end_time"));
                    sdkGift.get_end = getTime(obj.getString("get_end"));
                    sdkGifts.add(sdkGift);
                }
                gift.sdkGifts = sdkGifts;
            }
            if (jobj.has("sq_package")) {
                JSONArray arr = jobj.getJSONArray("sq_package");
                List<Gift> otherGifts = new ArrayList<Gift>();

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    Gift otherGift = new Gift();
                    otherGift.name = obj.getString("name");
                    otherGift.intro = obj.getString("content");
                    otherGift.get_desc = obj.getString("get_desc");
                    otherGift.price = obj.getString("price");
                    // total_count alone is optional for these entries: a missing or non-integer
                    // value is logged and left at 0 while parsing continues.
                    try {
                        otherGift.total_count = obj.getInt("total_count");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    otherGift.residual = obj.getInt("left_count");
                    otherGift.start_time = getTime(obj.getString("start_time"));
                    otherGift.end_time = getTime(obj.getString("end_time"));
                    otherGift.get_end = getTime(obj.getString("get_end"));
                    // These entries carry a url instead of an id and status, which stay null and
                    // 0.
                    otherGift.url = obj.getString("url");
                    otherGifts.add(otherGift);
                }
                gift.otherGifts = otherGifts;
            }
            if (gift.otherGifts == null && gift.sdkGifts == null)
                gift = null;

        } catch (JSONException e) {
            e.printStackTrace();
            gift = null;
        }

        return gift;
    }

    /**
     * Returns null instead of throwing when the text does not begin with a yyyy-MM-dd date; a new
     * formatter per call means no SimpleDateFormat instance, which is not thread-safe, is shared.
     */
    public static Date strToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }

    public static String dateToStr(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(date);
        return dateString;
    }

    /**
     * 礼包id
     */
    public String id;

    /**
     * 礼包名称
     */
    public String name;

    /**
     * 礼包内容
     */
    public String intro;

    /**
     * 礼包领取说明
     */
    public String get_desc;

    /**
     * 原价
     */
    public String price;

    /**
     * 礼包总个数
     */
    public int total_count;

    /**
     * 礼包剩余个数
     */
    public int residual;

    /**
     * 礼包状态
     */
    public int status;

    /**
     * 礼包开始时间
     */
    public String start_time;

    /**
     * 礼包结束时间
     */
    public String end_time;

    /**
     * 礼包领取结束时间
     */
    public String get_end;

    /**
     * Filled only on the container Gift returned by pareJson; the entries inside leave both lists
     * null.
     */
    public List<Gift> sdkGifts;
    public List<Gift> otherGifts;
    public String url;

}
