/*
 * Reads int and string values from the app's manifest meta-data, fetching the metaData Bundle from
 * PackageManager on the first successful lookup and caching it in a static field that both getters
 * share; getMetaInt without a default uses 0.
 */
package com.module.plugin3rd.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestUtil {
    static Bundle metaData = null;

    public static int getMetaInt(Context mContext, String key) {
        return getMetaInt(mContext, key, 0);
    }

    public static int getMetaInt(Context mContext, String key, int defaultvalue) {
        int value = defaultvalue;
        if (metaData != null) {
            value = metaData.getInt(key, defaultvalue);
        } else {
            try {
                PackageManager packageManager = mContext.getPackageManager();
                ApplicationInfo applicationInfo = packageManager
                        .getApplicationInfo(mContext.getPackageName(),
                                PackageManager.GET_META_DATA);
                metaData = applicationInfo.metaData;
                // If the app has no meta-data, metaData is null here, the call throws, the
                // exception is printed and defaultvalue is returned; the cache stays null, so the
                // next call queries again.
                value = metaData.getInt(key, defaultvalue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    /**
     * Returns null for a key the Bundle lacks, and "" when the lookup throws, such as when the app
     * has no meta-data.
     */
    public static String getMetaString(Context mContext, String key) {
        String value = "";

        if (metaData != null) {
            value = metaData.getString(key);
        } else {

            try {
                PackageManager packageManager = mContext.getPackageManager();
                ApplicationInfo applicationInfo = packageManager
                        .getApplicationInfo(mContext.getPackageName(),
                                PackageManager.GET_META_DATA);
                metaData = applicationInfo.metaData;
                value = metaData.getString(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return value;
    }

}
