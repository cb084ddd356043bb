/*
 * Reads integer and string values from the application's manifest meta-data. The bundle is loaded
 * once and kept in a static field for all later lookups of either type.
 */
package com.valtato.monitor.lmsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestUtil {

    /**
     * Shared by both getters and never reset; once it is set, no further PackageManager lookups
     * happen.
     */
    static Bundle metaData;

    public static int getMetaInt(Context context, String key) {
        return getMetaInt(context, key, 0);
    }

    public static int getMetaInt(Context context, String key, int defaultVal) {
        if (metaData != null) {
            return metaData.getInt(key, defaultVal);
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = applicationInfo.metaData;
            // If the app declares no meta-data, the bundle is null and this call throws, so the
            // catch returns defaultVal. metaData stays null, so the next call tries the lookup
            // again.
            return metaData.getInt(key, defaultVal);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultVal;
        }
    }

    public static String getMetaString(Context context, String key) {
        if (metaData != null) {
            // A missing key gives null here, while a failed lookup below gives an empty string.
            return metaData.getString(key);
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = applicationInfo.metaData;
            return metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
