/*
 * Maps a resource name to its Android resource ID by passing GetResouesId.getId the name and a
 * fixed type string, with one helper for each of the types id, layout, drawable and style.
 */
package cn.lm.sdk.util;

import android.content.Context;

/**
 * 根据资源名称获取资源ID
 */
public class ResourceUtil {

    public static int getId(Context context, String name) {
        return GetResouesId.getId(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return GetResouesId.getId(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return GetResouesId.getId(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return GetResouesId.getId(context, name, "style");
    }
}
