/*
 * Reads and writes strings in one private preferences file, which all keys share.
 */
package fusion.lm.communal.utils.various;

import android.content.Context;

public class SharePreferencesUtil {

    private static final String NAME = "fusion_lm_sp";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    // commit: 崩溃日志也经此保存, 进程退出前须写入
    public static void setString(Context context, String key, String value) {
        // commit blocks until the write reaches disk, unlike apply, which writes later.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
