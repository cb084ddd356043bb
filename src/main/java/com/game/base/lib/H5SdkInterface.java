package com.game.base.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.evtalix.sdk.H5GameActivity;

/**
 * Contract between the game shell and a channel SDK. H5SdkInterfaceImpl holds one implementation,
 * chosen by class name at start-up. An implementation therefore needs a public no-argument
 * constructor and must provide every method here, even as an empty body.
 */
public interface H5SdkInterface{

    /**
     * 上报用户数据
     * @param context 上下文
     * @param data 用户数据
     */
    public void submitData(final Activity context, UserExtraData data);

    /**
     * 登陆
     * @param context 上下文
     */
    public void login(final Activity context);

    /**
     * 获取充值地址
     * @param activity 上下文
     * @param callback 回调函数
     */
    public void getUrl(final Activity activity, SdkCallback callback);

    /**
     * 发起支付
     * @param context 上下文
     * @param data 支付信息
     */
    public void recharge(final Activity context, PayParams data);

    /**
     * @param context 上下文
     * @param logoutUserCenter 退出游戏是否清除掉游戏的登录态
     */
    public void logout(final Activity context, boolean logoutUserCenter);

    /**
     * 退出
     * @param context 上下文
     */
    public void exit(final Activity context);

    /**
     * 触发广告
     * @param activity 上下文
     */
    public void loadAdVideo(final Activity activity);

    /**
     * @return 获取渠道号
     */
    public int getChannelId();

    /**
     * While no implementation is loaded, the wrapper returns "game" here. It returns 0 for the
     * channel id, "1.0" for the version and "0" for the package and plan ids.
     */
    public String getChannelName();

    /**
     * @return 获取渠道版本
     */
    public String getChannelVersion();

    /**
     * @return 获取渠道包ID
     */
    public String getPackageId();

    public String getTf_planId();

    /**
     * Any exception thrown by an implementation reaches the caller through the wrapper unchanged.
     */
    public String getUtma(final Context context)throws Exception;

    /**
     * @param activity 上下文
     * @param realName 用户真实姓名
     * @param identify 用户身份证号
     * @param userId 平台token值
     */
    public void checkRealNameInfo(final Activity activity, final String realName,final String identify, String userId);

    /**
     * @param activity 上下文
     * @param identifyCallback 真实用户信息回调
     */
    public void onGetRealNameInfo(final Activity activity, IdentifyCallback identifyCallback);

    /**
     * 发送游戏时间
     * @param context 上下文
     * @param second 游戏时间
     */
    public void uploadAccountTimes(final Activity context, long second);

    /**
     * 应用初始化
     * @param application 上下文
     * @param base 上下文
     */
    public void onApplicationAttachBaseContextInApplication(Application application, Context base);

    /**
     * application 分发
     * @param application 上下文
     */
    public void onApplicationCreate(Application application);

    /**
     * application 分发
     * @param application 上下文
     * @param newConfig 配置文件
     */
    public void onApplicationConfigurationChanged(Application application, Configuration newConfig);

    /**
     * application 分发
     * @param application 上下文
     */
    public void onApplicationTerminate(Application application);

    /**
     * 回调
     * @param activity 上下文
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回数据
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * 回调
     * @param activity 上下文
     */
    public void onBackPressed(Activity activity);

    /**
     * 回调
     * @param activity 上下文
     * @param newConfig 配置文件
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig);

    /**
     * 回调
     * @param activity 上下文
     */
    public void onStart(Activity activity);

    /**
     * 回调
     * @param activity 上下文
     */
    public void onPause(Activity activity);

    /**
     * 回调
     * @param activity 上下文
     */
    public void onResume(Activity activity);

    /**
     * 回调
     * @param activity 上下文
     * @param intent 意图
     */
    public void onNewIntent(Activity activity, Intent intent);

    /**
     * 回调
     * @param activity 上下文
     * @param requestCode 请求码
     * @param permissions 权限
     * @param grantResults 权限结果
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * 回调
     * @param activity 上下文
     */
    public void onStop(Activity activity);

    /**
     * 回调
     * @param activity 上下文
     */
    public void onDestroy(Activity activity);

    /**
     * 回调
     * @param activity 上下文
     */
    public void onRestart(Activity activity);

    /**
     * 回调
     * @param activity 上下文
     * @param hasFocus 是否有焦点
     */
    public void onWindowFocusChanged(Activity activity, boolean hasFocus);

    /**
     * optc api
     *
     * @param event 事件名称
     * @param data  部分附加数据（color: xxx, price: num ...）
     */
    public void optcApi(String event, String data);

    /**
     * Unlike the other calls, this takes H5GameActivity rather than a plain Activity.
     */
    void init(final H5GameActivity context);

    /**
     * Registers the listener that receives the ISdkListener results.
     */
    void add(final H5GameActivity context, ISdkListener listener);
}
