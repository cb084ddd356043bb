/*
 * Reads and writes int, long, boolean and string values in one private preferences file. Each
 * write is saved with its own synchronous commit.
 */
package com.valtato.monitor.lmsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SpUtils {

    /**
     * Returns null for a null context. Only the two string methods check for that, so every other
     * method needs a non-null context.
     */
    private static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("longmao_sdk_sp", Context.MODE_PRIVATE);
    }


    public static void setIntValue(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(key, value);
        // commit writes to disk before returning, so it blocks the calling thread; its success
        // flag is ignored.
        editor.commit();
    }


    public static void setLongValue(Context context, String key, long value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLongValue(Context context, String key) {
        // A missing key reads as 0 here and in getIntValue, false in getBooleanValue, and an empty
        // string in getStringValue.
        return getPreferences(context).getLong(key, 0);
    }

    public static void setStringValue(Context context, String key, String value) {
        SharedPreferences preferences = getPreferences(context);
        // An empty or null value is skipped rather than stored, so this method cannot clear a key
        // or save an empty string.
        if (preferences != null && !TextUtils.isEmpty(value)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    public static void setBooleanValue(Context context, String key, Boolean value) {
        // value is unboxed for putBoolean, so a null Boolean throws NullPointerException.
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


    public static Boolean getBooleanValue(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static int getIntValue(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static String getStringValue(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) return "";
        return preferences.getString(key, "");
    }
}
