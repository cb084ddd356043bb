/*
 * Serializes and parses JSON with one shared Gson instance, and checks whether text is a JSON
 * object or array.
 */
package fusion.lm.communal.utils.various;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String GsonToString(Object object) {
        return gson.toJson(object);
    }

    /**
     * @return 解析失败时为 null
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        try {
            // Any parse error is printed and turned into null, the same result as a null json.
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isJsonValid(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            // A primitive such as "42" counts as invalid, and any parse exception gives false.
            return element.isJsonObject() || element.isJsonArray();
        } catch (Exception e) {
            return false;
        }
    }
}
