/*
 * Routes a game's SDK calls to one channel module chosen at application start, and forwards
 * Android lifecycle events to FusionPlatformLifecycle. onApplicationCreate must run first, in the
 * main process, because it is the only place channelModule is assigned. While channelModule is
 * null, each channel-facing method logs an error and returns early, returns a default value, or
 * reports initFailed. Most calls also append a numbered step line through SdkFileUtil. The shared
 * singleton keeps the latest Activity and application Context, which init, login, ad loading and
 * the resume/pause callbacks refresh.
 */
package fusion.lm.means.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import java.lang.reflect.Method;

import fusion.lm.communal.bean.CheckRealNameInfo;
import fusion.lm.communal.primary.listenercallbacks.RealNameCallback;
import fusion.lm.communal.utils.CrashHandler;
import fusion.lm.communal.utils.various.CommonUtil;
import fusion.lm.communal.utils.various.JalvaLiaLogger;
import fusion.lm.communal.utils.various.PhoneInfo;
import fusion.lm.communal.utils.various.SdkFileUtil;
import fusion.lm.means.callback.FusionsdkListener;
import fusion.lm.means.module.CommonInterface;
import fusion.lm.means.module.ModuleFactory;

/**
 * 渠道调用的所有接口、
 * sdk的调用管理
 */
public class FusionCommonSdk {
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object once the reference is non-null.
     */
    private static volatile FusionCommonSdk instance; // 声明成 volatile
    /**
     * Last Activity handed to FusionInit, FusionLogin or loadAdVideo; getActivity reads it back.
     */
    private Activity mActivity;

    /**
     * Channel implementation returned by ModuleFactory; null until onApplicationCreate runs in the
     * main process, and it stays null in any other process.
     */
    private CommonInterface channelModule;
    /**
     * Application-level context, overwritten by attachBaseContext, onApplicationCreate,
     * FusionInit, onPause and onResume; getContext returns whichever of these ran last.
     */
    private Context context;

    public static FusionCommonSdk getInstance() {
        // Double-checked locking: the first check skips the lock once the instance exists; the
        // second, inside the lock, stops two threads that both saw null from each building an
        // instance.
        if (instance == null) { // 懒汉式
            synchronized (FusionCommonSdk.class) {
                if (instance == null) { // 二段检查
                    instance = new FusionCommonSdk();
                }
            }
        }
        return instance;
    }

    private FusionCommonSdk() {
    }

    /**
     * 初始化sdk
     *
     * @param activity 应用上下文
     * @param listener 返回渠道初始化结果的回调
     */
    public void FusionInit(Activity activity, FusionsdkListener listener) {
        // Stored before the null check, so a null argument also clears the remembered Activity.
        this.mActivity = activity;
        if (activity == null) {
            Log.e("jalvalia_sdk", "FusionCommonSdk -> init, activity 参数为空!");
            return;
        }
        if (listener == null) {
            Log.e("jalvalia_sdk", "FusionCommonSdk -> init listener 参数为空!");
            return;
        }
        // The application context is kept rather than the Activity, so holding it does not keep
        // the Activity alive.
        this.context = activity.getApplicationContext();

        // A null module means onApplicationCreate has not run in this process, so the failure goes
        // to the caller's listener instead of only to the log.
        if (channelModule == null) {
            listener.initFailed("拉起 渠道sdk失败");
            return;
        }
        SdkFileUtil.getInstence().write("1.init    初始化动作", activity);
        // The channel module reports init success or failure through the same listener.
        channelModule.initModule(activity, listener);
    }

    /**
     * 退出sdk的接口
     *
     * @param ac 应用上下文
     */
    public void FusionExit(final Activity ac) {
        if (channelModule == null) {
            Log.e("jalvalia_sdk", "FusionCommonSdk -> exit,channelModule == null");
            return;
        }
        // Exit is forwarded first, and the step line is written only after it returns, so an
        // exception thrown by the channel skips the log entry.
        channelModule.exit(ac);
        SdkFileUtil.getInstence().write("25.EXIT    退出接口", ac);
    }

    /**
     * 登录接口
     *
     * @param ac 应用上下文
     */
    public void FusionLogin(Activity ac) {
        // Remembered so that getActivity returns the Activity that started login.
        this.mActivity = ac;
        if (channelModule == null) {
            Log.e("jalvalia_sdk", "FusionCommonSdk -> login,channelModule == null");
            return;
        }
        SdkFileUtil.getInstence().write("2.login    登录动作", ac);
        channelModule.login(ac);
    }

    /**
     * 登出接口
     *
     * @param ac 应用上下文
     */
    public void FusionLogout(Activity ac, boolean isShow) {
        if (channelModule == null) {
            Log.e("jalvalia_sdk", "FusionCommonSdk -> logout,channelModule == null");
            return;
        }
        SdkFileUtil.getInstence().write("4.logout    登出接口", ac);
        channelModule.logout(ac, isShow);
    }

    /**
     * 数据上报接口
     *
     * @param ac   应用上下文
     * @param data 角色资料实体
     */
    public void FusionSubmitData(final Activity ac, FusionUserExtraData data) {
        // Checked before channelModule, so a null payload is dropped without reaching the channel
        // even when the module exists.
        if (data == null) {
            Log.e("jalvalia_sdk", "FusionCommonSdk -> submitData,参数为空!");
            return;
        }
        if (channelModule == null) {
            Log.e("jalvalia_sdk", "FusionCommonSdk -> submitExtraData,channelModule == null");
            return;
        }
        SdkFileUtil.getInstence().write("4.logout    登出接口", ac);
        channelModule.submitData(ac, data);
    }

    /**
     * 支付接口
     *
     * @param ac     应用上下文
     * @param params 支付需要的参数实体
     */
    public void FusionPay(Activity ac, FusionPayParams params) {
        // A null params object is logged and dropped without reaching the channel.
        if (params == null) {
            Log.e("jalvalia_sdk", "FusionCommonSdk -> pay,参数为空!");
            return;
        }
        if (channelModule == null) {
            Log.e("jalvalia_sdk", "FusionCommonSdk -> pay,channelModule == null");
            return;
        }
        // As in FusionExit, the log line is written only after the channel call returns.
        channelModule.pay(ac, params);
        SdkFileUtil.getInstence().write("3.pay    支付动作", ac);
    }

    /**
     * 获取渠道id
     *
     * @return 渠道id
     */
    public int getChannelId() {
        // Falls back to 0 when no module is loaded, so callers get a value instead of an
        // exception; the other getters below follow the same pattern with their own defaults.
        if (channelModule == null) {
            Log.e("jalvalia_sdk", "FusionCommonSdk -> getChannelId,channelModule == null");
            return 0;
        }
        return channelModule.getChannelId();
    }

    /**
     * 获取渠道名称
     *
     * @return 渠道名字
     */
    public String getChannelName() {
        if (channelModule == null) {
            Log.e("jalvalia_sdk", "FusionCommonSdk -> getChannelName,channelModule == null");
            return "";
        }
        return channelModule.getChannelName();
    }

    /**
     * 获取渠道版本
     *
     * @return 渠道版本
     */
    public String getChannelVersion() {
        if (channelModule == null) {
            Log.e("jalvalia_sdk", "FusionCommonSdk -> getChannelVersion,channelModule == null");
            return "0";
        }
        return channelModule.getChannelVersion();
    }

    /**
     * 获取包id
     *
     * @return 给渠道分配的包id
     */
    public String getPackageId() {
        if (channelModule == null) {
            Log.e("jalvalia_sdk", "FusionCommonSdk -> getPackageId,channelModule == null");
            return "0";
        }
        return channelModule.getGamePackageId();
    }

    /**
     * 获取tf计划id
     *
     * @return 推广计划的id
     */
    public String getTf_planId() {
        // Without a module this returns the fixed string 1001, not an empty value as
        // getChannelName does.
        if (channelModule == null) {
            Log.e("jalvalia_sdk", "FusionCommonSdk -> getTf_planId,channelModule == null");
            return "1001";
        }
        return channelModule.getTf_planId();
    }

    /**
     * 获取游戏用户id，机器码
     *
     * @return 机器码
     */
    public String getUtma(Context activity) throws Exception {
        // Only an Activity instance is accepted; an Application or Service context throws a
        // checked Exception before PhoneInfo is touched.
        if (activity instanceof Activity) {
            return PhoneInfo.getInstance(activity).generateUtma();
        } else {
            throw new Exception("FusionCommonSdk -> getUtma,context 不是一个Activity对象");
        }
    }


    public void checkRealNameInfo(Activity activity, CheckRealNameInfo checkRealNameInfo) {
        if (channelModule == null) {
            Log.e("jalvalia_sdk", "FusionCommonSdk -> checkRealNameInfo,channelModule == null");
            return;
        }
        channelModule.checkRealNameInfo(activity, checkRealNameInfo);
        SdkFileUtil.getInstence().write("22.checkRealNameInfo    checkRealNameInfo接口", activity);
    }

    public void uploadAccountTimes(Activity activity, long userOnlineS) {
        if (channelModule == null) {
            Log.e("jalvalia_sdk", "FusionCommonSdk -> uploadAccountTimes,channelModule == null");
            return;
        }
        channelModule.uploadAccountTimes(activity, userOnlineS);
        SdkFileUtil.getInstence().write("23.uploadAccountTimes    uploadAccountTimes接口", activity);
    }

    /**
     * The callback is handed to the channel module, which decides when to invoke it; nothing is
     * returned here.
     */
    public void onGetRealNameInfo(Activity activity, RealNameCallback realNameCallback) {
        if (channelModule == null) {
            Log.e("jalvalia_sdk", "FusionCommonSdk -> onGetRealNameInfo,channelModule == null");
            return;
        }
        channelModule.onGetRealNameInfo(activity, realNameCallback);
        SdkFileUtil.getInstence().write("24.onGetRealNameInfo    onGetRealNameInfo接口", activity);
    }

    public void onApplicationAttachBaseContextInApplication(Application application, Context context) {
        // Runs before onApplicationCreate, so this is the first context stored;
        // onApplicationCreate later replaces it with the application context.
        this.context = context;
        FusionPlatformLifecycle.getInstance().onApplicationAttachBaseContext(application, context);
    }

    public void onApplicationCreate(Application application) {

        // Android may start extra processes of the same app. Only the process whose name equals
        // the package name continues, so crash handling, the channel module and platform lifecycle
        // are set up there alone.
        String currentProcessName = CommonUtil.getCurrentProcessName(application);
        if (!application.getPackageName().equals(currentProcessName)) {
            return;
        }

        //全局异常捕获的初始化
        CrashHandler.getInstance().init(application);

        context = application.getApplicationContext();

        // The only assignment of channelModule; every channel-facing method in this class depends
        // on it having run.
        channelModule = ModuleFactory.getInstance().getChannelModule(application);

        // Platform lifecycle setup runs last, after crash handling and module selection.
        FusionPlatformLifecycle.getInstance().onApplicationCreate(application);
    }

    public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
        FusionPlatformLifecycle.getInstance().onApplicationConfigurationChanged(application, newConfig);
    }

    public void onApplicationTerminate(Application application) {
        FusionPlatformLifecycle.getInstance().onTerminate(application);
    }

    /**
     * This and the following Activity callbacks forward to FusionPlatformLifecycle unchanged and
     * do not check channelModule.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        FusionPlatformLifecycle.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onBackPressed(Activity activity) {
        FusionPlatformLifecycle.getInstance().onBackPressed(activity);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        FusionPlatformLifecycle.getInstance().onConfigurationChanged(activity, newConfig);
    }

    public void onStart(Activity activity) {
        FusionPlatformLifecycle.getInstance().onStart(activity);
    }

    public void onPause(Activity activity) {
        FusionPlatformLifecycle.getInstance().onPause(activity);
        // Context is refreshed after forwarding, taken from the Activity that is pausing or
        // resuming.
        this.context = activity.getApplicationContext();
    }

    public void onResume(Activity activity) {
        FusionPlatformLifecycle.getInstance().onResume(activity);
        this.context = activity.getApplicationContext();
    }

    public void onNewIntent(Activity activity, Intent intent) {
        FusionPlatformLifecycle.getInstance().onNewIntent(activity, intent);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        FusionPlatformLifecycle.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onStop(Activity activity) {
        FusionPlatformLifecycle.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        FusionPlatformLifecycle.getInstance().onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        FusionPlatformLifecycle.getInstance().onRestart(activity);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        FusionPlatformLifecycle.getInstance().onWindowFocusChanged(activity, hasFocus);
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * 特殊调用api，通过反射调用渠道模块中的同名方法
     */
    public void optcApi(String functionName, String message) {
        // Without a module the call is ignored and nothing is logged.
        if (channelModule != null) {
            try {
                // The class is looked up by the name the module reports, then getMethod finds a
                // public method taking exactly one String; e.g. optcApi("foo", "hi") calls
                // foo("hi") on the module. Any failure, including a missing method or an exception
                // thrown inside it, is logged and swallowed.
                Class<?> clazz = Class.forName(channelModule.getModuleName());
                Method method = clazz.getMethod(functionName, String.class);
                method.invoke(channelModule, message);
            } catch (Exception e) {
                JalvaLiaLogger.e("jalvalia_sdk", "执行渠道特殊api异常");
                JalvaLiaLogger.Ex("jalvalia_sdk", e);
            }
        }
    }

    /**
     * 加载广告视频
     *
     * @param activity 应用上下文
     */
    public void loadAdVideo(Activity activity) {
        // Remembered before the null check, as in FusionInit.
        this.mActivity = activity;
        if (channelModule == null) {
            Log.e("jalvalia_sdk", "FusionCommonSdk -> loadAdVideo,channelModule == null");
            return;
        }
        SdkFileUtil.getInstence().write("26.loadAdVideo    广告视频接口", activity);
        channelModule.loadAdVideo(activity);
    }

}
