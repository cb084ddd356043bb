/*
 * Routes Android application and activity lifecycle events from a host app to a single channel
 * module, reached through one lazily created shared instance. onApplicationAttachBaseContext must
 * run first: it installs MultiDex, asks ModuleFactory for the channel module, keeps it as
 * iAppication if it implements Appication, adds it to activityCallBacks if it implements
 * ActivityCallback, and registers FusionActivityLifecycleCallback. Each later method writes a
 * numbered step marker through SdkFileUtil and then forwards the event, but only if the matching
 * field was set during attach. onApplicationCreate also sets up resources, the cache path, the
 * online switch and the logger before it forwards.
 */
package fusion.lm.means.proxy;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.util.Log;

import fusion.lm.communal.ReleaseSwitch;
import fusion.lm.communal.utils.various.JalvaLiaLogger;
import fusion.lm.communal.utils.various.ManifestUtil;
import fusion.lm.communal.utils.various.ResUtils;
import fusion.lm.communal.utils.various.SdkFileUtil;
import fusion.lm.means.callback.ActivityCallBacks;
import fusion.lm.means.callback.ActivityCallback;
import fusion.lm.means.callback.Appication;
import fusion.lm.means.module.CommonInterface;
import fusion.lm.means.module.ModuleFactory;

/**
 * 容器的生命周期回调实现
 */

 public class FusionPlatformLifecycle {

    /**
     * Declared volatile so that a thread reading a non-null value through the unlocked check in
     * getInstance also sees a fully constructed object.
     */
    private static volatile FusionPlatformLifecycle instance = null;
    
    private FusionPlatformLifecycle() {}

    public static FusionPlatformLifecycle getInstance() {
        if (instance == null) {
            synchronized (FusionPlatformLifecycle.class) {
                // Checked again under the lock, because two threads can both pass the first check;
                // without this, each would create its own instance.
                if (instance == null) {
                    instance = new FusionPlatformLifecycle();
                }
            }
        }
        return instance;
    }

    public void onApplicationAttachBaseContext(final Application app, Context base) {
        SdkFileUtil.getInstence().write("18.onApplicationAttachBaseContext    onApplicationAttachBaseContext接口", app);
        Log.v("jalvalia_sdk",  "lm Application attachBaseContext");
        // Runs before ModuleFactory looks up the channel module, so classes it loads from
        // secondary dex files can be found.
        MultiDex.install(app);
        CommonInterface channelModule = ModuleFactory.getInstance().getChannelModule(base);
        // On a null module the method returns before any wiring: iAppication and activityCallBacks
        // stay null and FusionActivityLifecycleCallback is never registered. Every later lifecycle
        // method then only writes its marker and logs.
        if (channelModule == null) {
            JalvaLiaLogger.e("jalvalia_sdk", "渠道sdk对接实例化失败,channelModule is null");
            return;
        }
        JalvaLiaLogger.e("jalvalia_sdk", "渠道sdk对接实例化成功,类名:" + channelModule.getModuleName());
        // The module's onAttachBaseContext is called here, before the module is added to the
        // activity callbacks and before activity lifecycle callbacks are registered.
        setAppliactionLife(app,base,channelModule);
        setActivityLife(channelModule);


        //生命周期处理
        app.registerActivityLifecycleCallbacks(new FusionActivityLifecycleCallback());

    }
    /**
     * Holds the channel module only when it implements Appication. While it is null, the
     * application-level methods below write their marker but forward nothing.
     */
    private Appication iAppication;
    private void setActivityLife(CommonInterface channelModule) {
        // Created even when the module does not implement ActivityCallback. In that case the
        // Activity methods still forward, but to an ActivityCallBacks to which nothing was added
        // here.
        if (activityCallBacks == null) {
            activityCallBacks = new ActivityCallBacks();
        }
        if (channelModule instanceof ActivityCallback) {
            ActivityCallback callback = (ActivityCallback) channelModule;
            activityCallBacks.addActivityCallBack(callback);
        }
    }
    private void setAppliactionLife(Application app,Context context, CommonInterface channelModule) {
        // Only the first assignment sticks. If attach runs again with a different module,
        // onAttachBaseContext is still called on the first module kept here.
        if (iAppication == null) {
            if (channelModule instanceof Appication) {
                iAppication = (Appication) channelModule;
            }
        }
        if (iAppication != null) {
            iAppication.onAttachBaseContext(app,context);
        }
    }
    public void onApplicationConfigurationChanged(final Application app, Configuration newConfig) {
        SdkFileUtil.getInstence().write("20.onApplicationConfigurationChanged    onApplicationConfigurationChanged接口", app);
        Log.v("jalvalia_sdk",  "lm Application onConfigurationChanged");
        if (iAppication != null) {
            iAppication.onConfigurationChanged(app,newConfig);
        }
    }

    public void onApplicationCreate(Application app) {
        SdkFileUtil.getInstence().write("19.onApplicationCreate    onApplicationCreate接口", app);
        Log.v("jalvalia_sdk", "lm Application onCreate");

        ResUtils.init(app);
        SdkFileUtil.getInstence().initCacheDirPath(app.getApplicationContext());
        // Reads the boolean meta-data key "fusion_lm_online" from the manifest and passes true as
        // the fallback value.
        ReleaseSwitch.ON_LINE = ManifestUtil.getMetaBoolean(app, "fusion_lm_online", true);
        JalvaLiaLogger.init(ReleaseSwitch.SHOW_LOG);
        // The module's onCreate runs last, after resources, the cache directory path and the
        // logger have been initialised.
        if (iAppication != null) {
            iAppication.onCreate(app);
        }
    }

    public void onTerminate(final Application app) {
        SdkFileUtil.getInstence().write("21.onApplicationTerminate    onApplicationTerminate接口", app);
        Log.v("jalvalia_sdk", "lm Application onTerminate");
        if (iAppication != null) {
            iAppication.onTerminate(app);
        }
    }

    /**
     * Finds this process's name by matching its own pid against the running app processes. It
     * returns null when no entry matches.
     */
    private String getCurrentProcessName(Context context) {
        // 获取当前进程 ID
        int pid = android.os.Process.myPid();

        // 获取 ActivityManager 服务
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // 遍历运行中的进程列表
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }

        return null;
    }
    // ## END Application
    private ActivityCallBacks activityCallBacks;
    // ## START ACTIVITY
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        SdkFileUtil.getInstence().write("6.onActivityResult    生命周期onActivityResult", activity);
        // Like every Activity method below, this forwards only once activityCallBacks exists,
        // which requires a successful attach with a non-null module.
        if (activityCallBacks != null) {
            activityCallBacks.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onBackPressed(final Activity activity) {
        SdkFileUtil.getInstence().write("17.onBackPressed    onBackPressed接口", activity);
        if (activityCallBacks != null) {
            activityCallBacks.onBackPressed(activity);
        }
    }

    public void onConfigurationChanged(final Activity activity, Configuration newConfig) {
        SdkFileUtil.getInstence().write("7.onConfigurationChanged    生命周期onConfigurationChanged", activity);
        if (activityCallBacks != null) {
            activityCallBacks.onConfigurationChanged(activity, newConfig);
        }
    }

    public void onStart(final Activity activity) {
        SdkFileUtil.getInstence().write("10.onStart    生命周期onStart", activity);
        if (activityCallBacks != null) {
            activityCallBacks.onStart(activity);
        }
    }

    public void loadAdVideo(final Application app){

    }

    public void onPause(final Activity activity) {
        SdkFileUtil.getInstence().write("9.onPause    生命周期onPause", activity);
        if (activityCallBacks != null) {
            activityCallBacks.onPause(activity);
        }
    }

    public void onResume(final Activity activity) {
        SdkFileUtil.getInstence().write("8.onResume    生命周期onResume", activity);
        if (activityCallBacks != null) {
            activityCallBacks.onResume(activity);
        }
    }

    public void onNewIntent(final Activity activity, final Intent intent) {
        SdkFileUtil.getInstence().write("14.onNewIntent    onNewIntent接口", activity);
        if (activityCallBacks != null) {
            activityCallBacks.onNewIntent(activity, intent);
        }
    }

    public void onRequestPermissionsResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        SdkFileUtil.getInstence().write("15.onRequestPermissionsResult    onRequestPermissionsResult接口", activity);
        if (activityCallBacks != null) {
            activityCallBacks.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    public void onStop(final Activity activity) {
        SdkFileUtil.getInstence().write("12.onStop    生命周期onStop", activity);
        if (activityCallBacks != null) {
            activityCallBacks.onStop(activity);
        }
    }

    public void onDestroy(final Activity activity) {
        SdkFileUtil.getInstence().write("13.onDestroy    生命周期onDestroy", activity);
        if (activityCallBacks != null) {
            // The marker written here, like the one in each handler, is written before the null
            // check, so it is recorded even when nothing is forwarded.
            activityCallBacks.onDestroy(activity);
        }
    }

    public void onRestart(final Activity activity) {
        SdkFileUtil.getInstence().write("11.onRestart    生命周期onRestart", activity);
        if (activityCallBacks != null) {
            activityCallBacks.onRestart(activity);
        }
    }

    public void onWindowFocusChanged(final Activity activity, boolean hasFocus) {
        SdkFileUtil.getInstence().write("16.onWindowFocusChanged    onWindowFocusChanged接口", activity);
        if (activityCallBacks != null) {
            activityCallBacks.onWindowFocusChanged(activity, hasFocus);
        }
    }
    // ## END ACTIVITY
}
