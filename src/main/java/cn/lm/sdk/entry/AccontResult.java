/*
 * Turns a server reply into a list of entries, each carrying an id, name, target URL and a view
 * flag.
 */
package cn.lm.sdk.entry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccontResult {

    public int id;
    public String name;
    public String gourl;
    public String is_view;

    /**
     * Returns the list only when the top-level code is 0; a non-zero code, a missing data.list, or
     * any entry lacking one of the four fields yields null instead of a partial list. An empty
     * list array gives an empty list.
     */
    public static List<AccontResult> parseJson(String json) {
        List<AccontResult> accontResults;
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                accontResults = new ArrayList<AccontResult>();
                JSONArray arr = jsonObject.getJSONObject("data").getJSONArray(
                        "list");
                for (int i = 0; i < arr.length(); i++) {
                    AccontResult result =  new AccontResult();
                    result.id = arr.getJSONObject(i).getInt("id");
                    result.name = arr.getJSONObject(i).getString("name");
                    result.gourl = arr.getJSONObject(i).getString("gourl");
                    result.is_view = arr.getJSONObject(i).getString("is_view");
                    accontResults.add(result);
                }
                return accontResults;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
