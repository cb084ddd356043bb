/*
 * A logging layer over android.util.Log. Each level method funnels into print, which writes only
 * while the static showLog flag is on. One-argument overloads use the fixed TAG, and two-argument
 * ones take the caller's tag.
 */
package fusion.lm.communal.utils.various;

import android.util.Log;

/**
 * sdk日志工具, init(true) 后才输出
 */
public class JalvaLiaLogger {

    private static final String TAG = "jalvalia_sdk";
    private static boolean showLog = false;

    public static void init(boolean show) {
        showLog = show;
    }

    public static void v(String tag, String msg) {
        print(Log.VERBOSE, tag, msg);
    }

    public static void d(String msg) {
        print(Log.DEBUG, TAG, msg);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void i(String msg) {
        print(Log.INFO, TAG, msg);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    public static void e(String msg) {
        print(Log.ERROR, TAG, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void Ex(String tag, Throwable e) {
        // Logs the full stack trace text at ERROR level.
        print(Log.ERROR, tag, Log.getStackTraceString(e));
    }

    private static void print(int priority, String tag, String msg) {
        if (showLog) {
            // String.valueOf turns a null message into "null", since Log.println rejects a null
            // message.
            Log.println(priority, tag, String.valueOf(msg));
        }
    }
}
