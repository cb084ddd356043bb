/*
 * Reads the app's own manifest data through PackageManager: a boolean meta-data entry, the version
 * name and the package name. When the package lookup throws, the stack trace is printed and the
 * caller's default, or an empty version name, is returned instead of the exception.
 */
package fusion.lm.communal.utils.various;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * manifest 读取, meta-data 读取见 com.valtato.monitor.lmsdk.utils.ManifestUtil
 */
public class ManifestUtil extends com.valtato.monitor.lmsdk.utils.ManifestUtil {

    public static boolean getMetaBoolean(Context context, String key, boolean defaultVal) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares no meta-data, so the default is returned
            // without a lookup.
            return metaData == null ? defaultVal : metaData.getBoolean(key, defaultVal);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultVal;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
