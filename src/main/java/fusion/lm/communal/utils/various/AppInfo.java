/*
 * Reads the host app's name, version and package data once, through a lazily created singleton
 * that takes its Context from FusionCommonSdk. Its getters refill empty fields from the cached
 * PackageInfo. Static helpers hide the soft keyboard and decide whether the current process is the
 * app's main process. They get the process name from /proc/<pid>/cmdline first and fall back to
 * polling ActivityManager.
 */
package fusion.lm.communal.utils.various;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import fusion.lm.means.proxy.FusionCommonSdk;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * <P>@Description APP信息util</P>
 */
public class AppInfo {
    private static AppInfo appInfo;
    private String versionName="";
    private String appName="";
    private PackageInfo packageInfo;
    private long versionCode;
    private String packageName="";
    private int targetSdkVersion;
    private int minSdkVersion;

    /**
     * Any exception is printed and leaves the fields after the failing step at their defaults: ""
     * for strings, 0 for numbers and null for packageInfo. appName is read before packageInfo, so
     * a failure there also leaves packageInfo null and the getters cannot refill anything.
     */
    public AppInfo() {
        try {
            Context context = FusionCommonSdk.getInstance().getContext();
            PackageManager packageManager = context.getPackageManager();
            appName = getApplicationName(context);
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // The int versionCode field is widened to long here.
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
            packageName = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked lazy creation. The constructor runs once, so the values read on the first
     * call are kept for the life of the process.
     */
    public static AppInfo getInstance(){
        if (appInfo == null) {
            synchronized (AppInfo.class) {
                if (appInfo == null) {
                    appInfo = new AppInfo();
                }
            }
        }
        return appInfo;
    }

    public long getVersionCode() {
        // Zero means unset, and it can only be refilled from packageInfo, so it stays 0 when
        // packageInfo was never loaded.
        if (versionCode==0){
            if (packageInfo!=null){
                versionCode = packageInfo.versionCode;
            }
        }
        return versionCode;
    }

    public String getVersionName() {
        if (TextUtils.isEmpty(versionName)){
            if (packageInfo!=null){
                versionName = packageInfo.versionName;
            }
        }
        return versionName;
    }

    public String getAppName() {
        if (TextUtils.isEmpty(appName)){
            // Unlike the other getters, this one goes back to the SDK context rather than to
            // packageInfo whenever the cached name is empty.
            appName = getApplicationName(FusionCommonSdk.getInstance().getContext());

        }
        return appName;
    }

    public String getPackageName() {
        if (TextUtils.isEmpty(packageName)){
            if (packageInfo!=null){
                packageName = packageInfo.packageName;
            }
        }
        return packageName;
    }

    public int getTargetSdkVerion() {
        // targetSdkVersion is not read in the constructor, so the first call fills it from
        // packageInfo.applicationInfo and later calls return the cached value.
        if (targetSdkVersion==0){
            if (packageInfo!=null){
                targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
            }
        }
        return targetSdkVersion;
    }
    public int getMiniSdkVerion() {
        if (minSdkVersion==0){
            // ApplicationInfo.minSdkVersion exists only from API 24 (N). On older systems this
            // getter keeps returning 0.
            if (packageInfo!=null && Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                minSdkVersion = packageInfo.applicationInfo.minSdkVersion;
            }
        }
        return minSdkVersion;
    }

    /**
     * 获取应用程序名称
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo;
        int resId;
        applicationInfo = context.getApplicationInfo();
        resId = applicationInfo.labelRes;
        // A non-zero labelRes is resolved through the context's resources, so the name follows the
        // current locale. Zero means the label is stored as a plain CharSequence in
        // nonLocalizedLabel.
        return resId == 0 ?applicationInfo.nonLocalizedLabel.toString() : context.getString(resId);
    }

    /**
     * 隐藏键盘
     */
    public static void hideInput(Activity activity) {
        // getCurrentFocus returns null when no view in the window has focus, and the overload then
        // returns without doing anything.
        View v = activity.getCurrentFocus();
        hideInput(activity,v);
    }
    public static void hideInput(Activity activity, View v) {
        if (v == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was explicitly shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(v.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }


    public static boolean isMainProcess(Context context){
        // The check is an exact string match. A secondary process named "pkg:remote" differs from
        // the package name "pkg", so it returns false.
        if (context == null) return false;
        String packageName = context.getApplicationContext().getPackageName();
        String processName = getProcessName(context);
        JalvaLiaLogger.d("motitor_sdk", "当前进程名字：" + processName);
        return packageName.equals(processName);
    }

    public static String getProcessName(Context context){
        // The /proc read is tried first, and ActivityManager is consulted only when it returns
        // null after an exception.
        String proName = getProcessFromFile();
        if (proName == null) {
            proName = getProcessNameByAM(context);
        }
        return proName;
    }

    private static String getProcessFromFile() {
        int id = android.os.Process.myPid();
        String path = "/proc/" + id + "/cmdline";
        BufferedReader cmdlineReader = null;
        try {
            // cmdline holds NUL-separated arguments. The loop stops at the first NUL (read returns
            // 0) or at end of stream (-1), so only the first argument is kept: "pkg:remote\0..."
            // yields "pkg:remote". ISO-8859-1 maps each byte to exactly one char.
            cmdlineReader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "iso-8859-1"));
            int c;
            StringBuilder processName = new StringBuilder();
            while ((c = cmdlineReader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Exception e) {
            // ignore
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception; getProcessName then falls back to ActivityManager.
        return null;
    }

    private static String getProcessNameByAM(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            return null;
        }
        String processName = null;
        // Repeats until an entry whose pid matches this process has a non-empty name. It sleeps
        // 100 ms between rounds and blocks the calling thread until then.
        do {
            List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
            if (pids != null) {
                for (ActivityManager.RunningAppProcessInfo info : pids) {
                    if (info.pid == android.os.Process.myPid()) {
                        processName = info.processName;
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (true);
    }
}
