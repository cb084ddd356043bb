/*
 * Installs itself as the default uncaught-exception handler, writes each crash with device details
 * to preferences, then passes the crash to the previous handler. tryReportLog later sends the
 * stored text through PolymerApiUtil and clears it once the reply code equals SUCESS_CODE. init
 * must run first, because until then context is null and tryReportLog does nothing.
 */
package fusion.lm.communal.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import fusion.lm.communal.bean.LogStatus;
import fusion.lm.communal.urlRequest.PolymerApiUtil;
import fusion.lm.communal.urlRequest.PolymerUrls;
import fusion.lm.communal.utils.various.SharePreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局异常捕获: 崩溃信息先保存, 下次初始化联网后上报
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String KEY = "crash_log";
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // Without this check, a second init would store this handler as defaultHandler and call
        // itself endlessly on a crash.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Overwrites the single stored entry, so only the latest crash is kept until it is
        // reported.
        SharePreferencesUtil.setString(context, KEY, System.currentTimeMillis() + " " + Build.BRAND + " " + Build.MODEL
                + " " + Build.VERSION.SDK_INT + " [" + t.getName() + "]\n" + Log.getStackTraceString(e));
        if (defaultHandler != null) {
            // Passing the crash on lets the previous handler finish it as usual.
            defaultHandler.uncaughtException(t, e);
        }
    }

    /**
     * 上报保存的崩溃日志, 成功后清除; 在后台线程调用
     */
    public void tryReportLog(String channelName, String channelVersion) {
        if (context == null) {
            return;
        }
        String log = SharePreferencesUtil.getString(context, KEY, "");
        if (TextUtils.isEmpty(log)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(KEY, log);
        LogStatus status = PolymerApiUtil.postNafCommonApi(channelName, channelVersion,
                PolymerUrls.getInstance().getUrl(3, "tf_log", KEY), params, LogStatus.class);
        if (status != null && status.getCode() == PolymerApiUtil.SUCESS_CODE) {
            // The log is cleared only on success, so a failed upload is retried on the next call.
            SharePreferencesUtil.setString(context, KEY, "");
        }
    }
}
