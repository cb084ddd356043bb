/*
 * Extends com.valtato.monitor.lmsdk.utils.SpUtils with plain string reads, and with values that
 * are encrypted by an AES instance under the fixed KEY before storing and decrypted the same way
 * on reading.
 */
package cn.lm.sdk.util;

import android.content.Context;

public class SpUtils extends com.valtato.monitor.lmsdk.utils.SpUtils {

    private static final String KEY = "lm#sdk$sp@secure";

    public static String getString(Context context, String key) {
        return getStringValue(context, key);
    }

    /** 加密保存 */
    public static void setSecureStringValue(Context context, String key, String value) {
        setStringValue(context, key, new AES().getEncString(value, KEY));
    }

    public static String getSecureStringValue(Context context, String key) {
        return new AES().getDesString(getStringValue(context, key), KEY);
    }
}
