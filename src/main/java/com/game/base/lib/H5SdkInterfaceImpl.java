/*
 * Forwards every SDK call to one inner implementation, chosen at runtime from the application's
 * manifest meta-data. loadModule must run first. Until it sets the inner object, each void method
 * does nothing and each getter returns a fixed fallback value. getInstance hands out one shared
 * object, so every caller shares the chosen implementation. Lifecycle, login, payment, real-name
 * and reporting calls all pass their arguments through unchanged.
 */
package com.game.base.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.evtalix.sdk.DefaultSdkInterface;
import com.evtalix.sdk.H5GameActivity;

public class H5SdkInterfaceImpl implements H5SdkInterface {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this one object.
     */
    static H5SdkInterfaceImpl _instance = new H5SdkInterfaceImpl();

    public static H5SdkInterfaceImpl getInstance(){return _instance;}

    /**
     * Null until loadModule succeeds. A later successful loadModule replaces it, while a failed
     * one leaves the earlier value in place.
     */
    private H5SdkInterface mSdkInterfaceInner = null;

    // Picks the implementation named by the "game_impl" meta-data entry, or the default one
    public void loadModule(Context context) {
        // Every failure lands in the catch below: an unknown package, a missing class, a class
        // without an accessible no-argument constructor, or a class that is not an H5SdkInterface.
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest with no meta-data gives a null bundle, which is handled the same as a
            // missing or empty game_impl entry.
            String implClassName = appInfo.metaData == null ? "" : appInfo.metaData.getString("game_impl", "");
            if (TextUtils.isEmpty(implClassName)){
                mSdkInterfaceInner = new DefaultSdkInterface();
            } else {
                // The value must be a fully qualified class name. Reflection builds it with its
                // no-argument constructor, and the cast throws if the class does not implement
                // H5SdkInterface.
                mSdkInterfaceInner = (H5SdkInterface) Class.forName(implClassName).newInstance();
            }
        } catch (Exception e) {
            // The error is only logged. If no earlier call succeeded, the inner field stays null
            // and every forwarded call silently does nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void getUrl(Activity activity, SdkCallback callback) {
        // Every method below uses this same guard. With no module loaded, the callback is never
        // called.
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.getUrl(activity,callback);
        }
    }

    @Override
    public void add(H5GameActivity context, ISdkListener listener) {
        // The listener goes straight to the inner implementation, which decides when its events
        // fire; nothing is kept here.
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.add(context,listener);
        }
    }

    @Override
    public void init(H5GameActivity context) {
        // If loadModule has not run, this call is dropped without any error.
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.init(context);
        }
    }

    @Override
    public void exit(Activity context) {
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.exit(context);
        }
    }

    @Override
    public void login(Activity context) {
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.login(context);
        }
    }

    @Override
    public void logout(final Activity context,boolean logoutUserCenter) {
        // logoutUserCenter is passed on unchanged; whether the stored login is cleared is up to
        // the inner implementation.
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.logout(context,logoutUserCenter);
        }
    }

    @Override
    public void submitData(final Activity context,UserExtraData data) {
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.submitData(context,data);
        }
    }

    @Override
    public void recharge(Activity context, PayParams data) {
        // The PayParams object is handed over as is. Its verify method is not called here, so any
        // checking belongs to the caller or the inner implementation.
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.recharge(context,data);
        }
    }

    @Override
    public void loadAdVideo(Activity activity) {
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.loadAdVideo(activity);
        }
    }

    @Override
    public int getChannelId() {
        if (mSdkInterfaceInner != null){
            return mSdkInterfaceInner.getChannelId();
        }
        // These are the fallbacks when no module is loaded: 0 here, then "game", "1.0", "0" and
        // "0" for the next four getters.
        return 0;
    }

    @Override
    public String getChannelName() {
        if (mSdkInterfaceInner != null){
            return mSdkInterfaceInner.getChannelName();
        }
        return "game";
    }

    @Override
    public String getChannelVersion() {
        if (mSdkInterfaceInner != null){
            return mSdkInterfaceInner.getChannelVersion();
        }
        return "1.0";
    }

    @Override
    public String getPackageId() {
        if (mSdkInterfaceInner != null){
            return mSdkInterfaceInner.getPackageId();
        }
        return "0";
    }

    @Override
    public String getTf_planId() {
        if (mSdkInterfaceInner != null){
            return mSdkInterfaceInner.getTf_planId();
        }
        return "0";
    }

    /**
     * Unlike the other getters, this one may throw, passing up whatever the inner implementation
     * throws. With no module loaded it returns an empty string.
     */
    @Override
    public String getUtma(final Context context) throws Exception {
        if (mSdkInterfaceInner != null){
            return mSdkInterfaceInner.getUtma(context);
        }
        return "";
    }

    @Override
    public void checkRealNameInfo(Activity context, String realName, String identify, String userId) {
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.checkRealNameInfo(context,realName,identify,userId);
        }
    }

    @Override
    public void onGetRealNameInfo(Activity context, IdentifyCallback identifyCallback) {
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.onGetRealNameInfo(context,identifyCallback);
        }
    }

    @Override
    public void uploadAccountTimes(final Activity context, long second) {
        // second is passed on unchanged, with no unit conversion or range check here.
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.uploadAccountTimes(context,second);
        }
    }

    /**
     * These application hooks forward only if loadModule has already run. A hook called before
     * that is skipped and is not replayed later.
     */
    @Override
    public void onApplicationAttachBaseContextInApplication(Application application, Context base) {
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.onApplicationAttachBaseContextInApplication(application,base);
        }
    }

    @Override
    public void onApplicationCreate(Application application) {
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.onApplicationCreate(application);
        }
    }

    @Override
    public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.onApplicationConfigurationChanged(application,newConfig);
        }
    }

    @Override
    public void onApplicationTerminate(Application application) {
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.onApplicationTerminate(application);
        }
    }

    /**
     * From here on, activity callbacks forward each argument unchanged, including the permission
     * arrays, which are passed by reference.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed(Activity activity) {
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.onBackPressed(activity);
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.onConfigurationChanged(activity,newConfig);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.onStart(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.onPause(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.onResume(activity);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.onNewIntent(activity,intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.onDestroy(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.onRestart(activity);
        }
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.onWindowFocusChanged(activity,hasFocus);
        }
    }

    @Override
    public void optcApi(String event, String data) {
        // event and data are forwarded as given, with no format check here.
        if (mSdkInterfaceInner != null){
            mSdkInterfaceInner.optcApi(event,data);
        }
    }
}
