/*
 * Abstract contract a plugin class must extend to be loaded by Plugin3rdMannage: initialization
 * with app credentials, rewarded ad-video setup, loading and teardown, and yun calls that report
 * registration, payments and messages through a Plugin3rdVerifyListener.
 */
package com.module.plugin3rd.sdk;

import android.app.Activity;
import android.app.Application;

public abstract class Plugin3rdListener {
    public abstract void initApplication(Application application, String appId,String appKey);
    public abstract void initAdVideo(Activity activity, Plugin3rdVerifyListener listener);
    public abstract void loadAdVideo(Activity activity,String adUnitId, int orientation, Plugin3rdVerifyListener listener);
    public abstract void loadRewardedAdListener(Plugin3rdVerifyListener listener);
    public abstract void destroyAdVideo();
    /**
     * The only method that returns a value; the manager reads it from the first loaded plugin.
     */
    public abstract String yunGetConfigInfo(Plugin3rdVerifyListener listener);
    public abstract void yunRegisterSuccess(String gameId,Plugin3rdVerifyListener listener);
    public abstract void yunSendPayInfo(String orderId,Plugin3rdVerifyListener listener);
    public abstract void yunSendMessage(String message,Plugin3rdVerifyListener listener);
    public abstract void yunSdkCallBack(Plugin3rdVerifyListener listener);
    public abstract void loadRewardedPlayAgainListener(final Plugin3rdVerifyListener listener);
}
