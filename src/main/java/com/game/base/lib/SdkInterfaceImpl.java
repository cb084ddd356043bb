/*
 * Routes every SDK call through one shared instance that picks a concrete SdkInterface at runtime
 * and forwards to it. loadModule reads the application meta-data key game_impl: an empty or
 * missing value selects DefaultSdkInterface2, and any other value names a class that is created by
 * reflection. Each interface method checks for a delegate and forwards its arguments unchanged.
 * Without a delegate, void calls do nothing and getters return fixed fallbacks. loadModule
 * therefore has to run before any other call, or those calls are silently dropped.
 */
package com.game.base.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtalix.sdk.DefaultSdkInterface2;
import com.evtalix.sdk.H5GameActivity;

public class SdkInterfaceImpl implements SdkInterface {
    /**
     * Eagerly created shared instance returned by getInstance. It is package-visible and not
     * final, so code in this package can reach or replace it directly.
     */
    static SdkInterfaceImpl _instance = new SdkInterfaceImpl();

    /**
     * Delegate that receives every forwarded call. It is null until loadModule assigns it, and it
     * keeps its previous value when loadModule throws before the assignment.
     */
    private SdkInterface mSdkInterfaceInner = null;

    public static SdkInterfaceImpl getInstance() {
        return _instance;
    }

    /**
     * Resolves the delegate from manifest meta-data. A null metaData bundle and a missing or empty
     * game_impl both yield the default implementation. Any other value must name a class on the
     * classpath that has a public no-argument constructor and implements SdkInterface. Calling
     * this again replaces the current delegate.
     */
    public void loadModule(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metadata = applicationInfo.metaData;
            String implClassName = metadata == null ? "" : metadata.getString("game_impl", "");
            if (TextUtils.isEmpty(implClassName)) {
                mSdkInterfaceInner = new DefaultSdkInterface2() ;
            } else {
                // A missing class, a failing constructor, or a class that does not implement
                // SdkInterface throws here (the cast raises ClassCastException). Control then
                // lands in the catch below, so this call sets no delegate.
                mSdkInterfaceInner = (SdkInterface) Class.forName(implClassName).newInstance();
            }
        } catch (Exception e) {
            // Failures are only printed and the caller gets no result. Later calls then fall
            // through to the null checks and fallbacks.
            e.printStackTrace();
        }
    }

    @Override
    public void getUrl(Activity app, SdkCallback callback) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.getUrl(app, callback);
        }
    }

    @Override
    public void add(H5GameActivity activity, ISdkListener listener) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.add(activity, listener);
        }
    }

    /**
     * The interface asks for init to run before other operations, but this wrapper does not
     * enforce that order; it only forwards.
     */
    @Override
    public void init(H5GameActivity app) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.init(app);
        }
    }

    @Override
    public void exit(Activity app) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.exit(app);
        }
    }

    @Override
    public void login(Activity app) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.login(app);
        }
    }

    @Override
    public void logout(Activity app, boolean logoutCallback) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.logout(app, logoutCallback);
        }
    }

    @Override
    public void submitData(Activity app, UserExtraData userExtraData) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.submitData(app, userExtraData);
        }

    }

    @Override
    public void recharge(Activity app, PayParams payParams) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.recharge(app, payParams);
        }

    }

    @Override
    public int getChannelId() {
        if (mSdkInterfaceInner != null) {
            return mSdkInterfaceInner.getChannelId();
        }
        // Without a delegate the channel id is 0. The name, version, package id and Utma getters
        // below likewise return "game", "1.0", "0" and "".
        return 0;
    }

    @Override
    public String getChannelName() {
        if (mSdkInterfaceInner != null) {
            return mSdkInterfaceInner.getChannelName();
        }
        return "game";
    }

    @Override
    public String getChannelVersion() {
        if (mSdkInterfaceInner != null) {
            return mSdkInterfaceInner.getChannelVersion();
        }
        return "1.0";
    }

    @Override
    public String getPackageId() {
        if (mSdkInterfaceInner != null) {
            return mSdkInterfaceInner.getPackageId();
        }
        return "0";
    }

    @Override
    public String getUtma(Context app) throws Exception {
        if (mSdkInterfaceInner != null) {
            return mSdkInterfaceInner.getUtma(app);
        }
        return "";
    }


    @Override
    public void checkRealNameInfo(Activity app, String uid, String username, String userName) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.checkRealNameInfo(app, uid, username, userName);
        }
    }

    @Override
    public void onGetRealNameInfo(Activity app, IdentifyCallback onIdentifyCallback) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.onGetRealNameInfo(app, onIdentifyCallback);
        }
    }

    @Override
    public void uploadAccountTimes(final Activity context, long leftTime) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.uploadAccountTimes(context, leftTime);
        }
    }

    /**
     * Application-level hooks are forwarded only if loadModule has already run. A hook called
     * earlier reaches no delegate and is lost.
     */
    @Override
    public void onApplicationAttachBaseContextInApplication(Application app, Context base) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.onApplicationAttachBaseContextInApplication(app, base);
        }
    }

    @Override
    public void onApplicationCreate(Application app) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.onApplicationCreate(app);
        }
    }

    @Override
    public void onApplicationConfigurationChanged(Application app, Configuration configuration) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.onApplicationConfigurationChanged(app, configuration);
        }
    }

    @Override
    public void onApplicationTerminate(Application app) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.onApplicationTerminate(app);
        }
    }

    /**
     * Activity callbacks from here on pass their arguments through as received, such as request
     * and result codes, so the delegate sees the same values the host Activity got.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed(Activity activity) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.onBackPressed(activity);
        }

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.onConfigurationChanged(activity, newConfig);
        }

    }

    @Override
    public void onStart(Activity activity) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.onStart(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.onPause(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.onResume(activity);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.onNewIntent(activity, intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.onDestroy(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.onRestart(activity);
        }
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.onWindowFocusChanged(activity, hasFocus);
        }
    }

    /**
     * Generic key/value call. The wrapper gives the key no meaning and drops the pair when no
     * delegate is loaded.
     */
    @Override
    public void optcApi(String key, String value) {
        if (mSdkInterfaceInner != null) {
            mSdkInterfaceInner.optcApi(key, value);
        }
    }
}
