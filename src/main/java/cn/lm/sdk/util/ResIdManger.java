package cn.lm.sdk.util;

import android.content.Context;

public class ResIdManger extends ResourceUtil {

    /**
     * @param type 资源类型,如 id、layout、drawable
     * @param name 资源名称
     */
    public static int getResId(Context context, String type, String name) {
        return GetResouesId.getId(context, name, type);
    }
}
