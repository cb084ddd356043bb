package com.game.base.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.evtalix.sdk.H5GameActivity;

/**
 * Channel SDK contract the game calls through. Every operation other than the getters assumes init
 * has already completed successfully.
 */
public interface SdkInterface {
    /**
     * 初始化 SDK
     * <br><strong>必须先执行此方法，后续所有操作均在初始化成功以后进行</strong>
     *
     * @param app 当前 Activity
     */
    void init(H5GameActivity app);

    /**
     * 退出游戏，会展示渠道退出界面
     *
     * @param app
     *            当前 Activity 的上下文
     */
    void exit(final Activity app);

    /**
     * 登陆接口，此操作会调启渠道登陆的界面
     *
     * @param app
     *            当前 Activity 的上下文
     */
    void login(final Activity app);

    /**
     * 注销登陆
     *
     * @param app
     *            当前 Activity 的上下文
     */
    void logout(Activity app, boolean logoutCallback);

    /**
     * 当游戏角色升级、创建、进入游戏时调用此方法，详情参查看 {@link UserExtraData}
     *
     * @param userExtraData
     *            {@link UserExtraData}
     */
    void submitData(final Activity app, UserExtraData userExtraData);

    /**
     * 充值接口
     *
     * @param app 当前上下文
     * @param payParams 充值信息
     */
    void recharge(final Activity app, PayParams payParams);

    /**
     * 获取渠道 id
     *
     * @return 渠道 id
     */
    int getChannelId();

    /**
     * 获取渠道名
     *
     * @return 渠道名
     */
    String getChannelName();

    /**
     * 获取当前渠道版本
     *
     * @return 当前渠道版本
     */
    String getChannelVersion();

    /**
     * 获取包 id
     *
     * @return 包 id
     */
    String getPackageId();

    /**
     * 获取Utma
     */
    String getUtma(Context app) throws Exception ;

    /**
     * Returns its result through the callback rather than a return value.
     */
    void getUrl(Activity app, SdkCallback callback) ;

    /**
     * Takes the game activity and a listener for SDK events; this contract does not fix any order
     * relative to init.
     */
    void add(H5GameActivity activity, ISdkListener listener) ;

    /**
     * 检测实名信息
     *
     * @param app 当前界面上下文
     * @param uid 帐号id
     * @param username 帐号名
     * @param userName 实名名
     */
    void checkRealNameInfo(final Activity app, String uid, String username, String userName);

    /**
     * 获取实名信息
     *
     * @param app
     * @param onIdentifyCallback
     */
    void onGetRealNameInfo(final Activity app, IdentifyCallback onIdentifyCallback);

    /**
     * 减时统计
     * @param context
     * @param leftTime
     */
    void uploadAccountTimes(final Activity context, long leftTime);

    /* ===================================================== SDK 追加和扩展方法 Start ======================================================= */
    void onApplicationAttachBaseContextInApplication(Application app, Context base);

    /**
     * The Application hooks below are meant to be forwarded from the host Application's matching
     * callbacks.
     */
    void onApplicationCreate(Application app);

    void onApplicationConfigurationChanged(Application app, Configuration configuration);

    void onApplicationTerminate(Application app);

    /**
     * The Activity hooks below are meant to be forwarded from the host Activity's matching
     * lifecycle callbacks.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onBackPressed(Activity activity);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onStart(final Activity activity);

    void onPause(final Activity activity);

    void onResume(final Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onStop(final Activity activity);

    void onDestroy(final Activity activity);

    void onRestart(Activity activity);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);
    /* ===================================================== SDK 追加和扩展方法 End ======================================================= */

    /**
     * 用于其他操作
     * @param key
     * @param value
     */
    void optcApi(String key, String value);
}
