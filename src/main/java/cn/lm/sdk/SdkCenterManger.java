/*
 * Single entry point the game calls. Most methods forward to one SdkApiImpl owned by the
 * singleton. A few keep state here (the Application, the Activity given to init, the last role
 * data) or read the shared login session in CallbackResultService. onAppCreate must run before
 * anything reads getApplication, and init before getContext returns a non-null Activity.
 */
package cn.lm.sdk;

import android.app.Activity;
import android.app.Application;

import cn.lm.sdk.apiAndCallback.ChargeCallback;
import cn.lm.sdk.apiAndCallback.CommonCallBack;
import cn.lm.sdk.apiAndCallback.ExitCallback;
import cn.lm.sdk.apiAndCallback.InitCallback;
import cn.lm.sdk.apiAndCallback.LoginCallback;
import cn.lm.sdk.apiAndCallback.SdkCallBack;
import cn.lm.sdk.entry.LongMaoinitInfo;
import cn.lm.sdk.entry.PayInfo;

import fusion.lm.means.proxy.FusionUserExtraData;

/**
 * LM SDK 调用入口, 转发到 SdkApiImpl
 */
public class SdkCenterManger {

    private static SdkCenterManger instance;
    /**
     * Created with the singleton and never replaced, so every forwarded call reaches the same
     * implementation instance.
     */
    private final SdkApiImpl sdkApi = new SdkApiImpl();
    private Application mApplication;
    private Activity mContext;
    public FusionUserExtraData roleData;

    /**
     * Lazily creates the single instance; synchronized so two threads calling at once cannot each
     * build their own.
     */
    public static synchronized SdkCenterManger getInstance() {
        if (instance == null) {
            instance = new SdkCenterManger();
        }
        return instance;
    }

    public void onAppCreate(Application application) {
        mApplication = application;
        sdkApi.initPluginInApplication(application);
    }

    public Application getApplication() {
        return mApplication;
    }

    public Activity getContext() {
        return mContext;
    }

    public void init(Activity context, LongMaoinitInfo longMaoinitInfo, InitCallback callback) {
        mContext = context;
        sdkApi.init(context, longMaoinitInfo, callback);
    }

    public void setDebuggable(boolean debug) {
        sdkApi.setDebuggable(debug);
    }

    public void setChannelName(String channelName) {
        // Stored in a static field of CallbackResultService rather than on this object, so the
        // value is seen wherever that class reads it.
        CallbackResultService.channelName = channelName;
    }

    public void setCommonSdkCallBack(CommonCallBack commonCallBack) {
        sdkApi.setCommonSdkCallBack(commonCallBack);
    }

    public void showloginView(Activity context, LoginCallback loginCallBack) {
        sdkApi.showloginView(context, loginCallBack);
    }

    public void showChargeView(Activity context, PayInfo payInfo, ChargeCallback chargeCallBack) {
        sdkApi.showChargeView(context, payInfo, chargeCallBack);
    }

    public void showExitView(Activity context, ExitCallback exitCallback) {
        sdkApi.showExitView(context, exitCallback);
    }

    public void controlFlowView(Activity context, boolean isAdd) {
        sdkApi.controlFlowView(context, isAdd);
    }

    public void submitRoleData(Activity context, FusionUserExtraData data) {
        // A null argument is ignored, which keeps the role data from the previous call.
        if (data != null) {
            roleData = data;
        }
    }

    public void uploadAccountTimes(Activity activity, String userId, String gameId, long times, SdkCallBack callBack) {
        sdkApi.uploadAccountTimes(activity, userId, gameId, times, callBack);
    }

    public void checkRealNameInfo(Activity activity, String userId, String realName, String idCard, SdkCallBack callBack) {
        sdkApi.checkRealNameInfo(activity, userId, realName, idCard, callBack);
    }

    public void DoRelease(Activity context) {
        sdkApi.DoRelease(context);
    }

    public boolean isRealName() {
        // True only when a session exists and its realNameStatus is exactly 1; with no session the
        // player counts as not verified.
        return CallbackResultService.mSession != null && CallbackResultService.mSession.realNameStatus == 1;
    }

    public int getUserAge() {
        // Returns 0 when nobody is logged in, which the caller cannot tell apart from a session
        // whose age is 0.
        return CallbackResultService.mSession != null ? CallbackResultService.mSession.age : 0;
    }
}
