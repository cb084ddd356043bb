/*
 * Provides a no-op implementation of SdkInterface that mirrors DefaultSdkInterface, but without
 * loadAdVideo or getTf_planId. Every void method is empty, getChannelId returns 0, and each String
 * getter returns null. No callback or listener it receives is ever called. Code that waits on
 * login, URL, identity or pay results through this class therefore never proceeds.
 */
package com.evtalix.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.game.base.lib.ISdkListener;
import com.game.base.lib.IdentifyCallback;
import com.game.base.lib.PayParams;
import com.game.base.lib.SdkCallback;
import com.game.base.lib.SdkInterface;
import com.game.base.lib.UserExtraData;

/**
 * SDK的默认实现
 */
public class DefaultSdkInterface2 implements SdkInterface {

    @Override
    public void onApplicationCreate(Application application) {

    }

    @Override
    public void onApplicationAttachBaseContextInApplication(Application application, Context context) {

    }

    @Override
    public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {

    }

    @Override
    public void onApplicationTerminate(Application application) {

    }

    /**
     * Keeps no reference to the activity.
     */
    @Override
    public void init(H5GameActivity activity) {

    }

    /**
     * The SdkCallback is never invoked, so no URL or error message reaches the caller.
     */
    @Override
    public void getUrl(Activity activity, SdkCallback callback) {

    }

    @Override
    public void login(Activity activity) {

    }

    /**
     * The name, ID number and extra values are ignored and nothing is checked.
     */
    @Override
    public void checkRealNameInfo(Activity activity, String realName, String ID_number, String extra) {

    }

    @Override
    public void logout(Activity activity, boolean deleteCookie) {

    }

    /**
     * The channel id is always 0.
     */
    @Override
    public int getChannelId() {
        return 0;
    }

    @Override
    public String getChannelName() {
        return null;
    }

    @Override
    public String getChannelVersion() {
        return null;
    }

    @Override
    public String getPackageId() {
        return null;
    }

    /**
     * Declares Exception but never throws it and always returns null.
     */
    @Override
    public String getUtma(Context context) throws Exception {
        return null;
    }

    /**
     * No charge is made and no result is delivered.
     */
    @Override
    public void recharge(Activity activity, PayParams payParams) {

    }

    @Override
    public void optcApi(String key, String value) {

    }

    @Override
    public void onGetRealNameInfo(Activity activity, IdentifyCallback callback) {

    }

    @Override
    public void uploadAccountTimes(Activity activity, long uid) {

    }

    /**
     * The listener is dropped, so no init, login, logout or pay events follow.
     */
    @Override
    public void add(H5GameActivity activity, ISdkListener sdkListener) {

    }

    @Override
    public void submitData(Activity activity, UserExtraData uData) {

    }

    /**
     * Does nothing, so a back press that is routed here leaves the activity open.
     */
    @Override
    public void exit(Activity activity) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }


    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    /**
     * Releases nothing, because this class holds no state.
     */
    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    /**
     * Permission results are ignored.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }
}
