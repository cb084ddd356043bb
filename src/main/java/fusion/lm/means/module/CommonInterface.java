/*
 * Contract for the channel module that ModuleFactory builds from the class named in the manifest.
 * The module is set up with a FusionsdkListener, then handles login, logout, pay, exit and data
 * submission. It also offers channel identity getters, real-name checks, online-time upload and
 * video ads.
 */
package fusion.lm.means.module;

import android.app.Activity;

import fusion.lm.communal.bean.CheckRealNameInfo;
import fusion.lm.communal.primary.listenercallbacks.RealNameCallback;
import fusion.lm.means.callback.FusionsdkListener;
import fusion.lm.means.proxy.FusionPayParams;
import fusion.lm.means.proxy.FusionUserExtraData;

public interface CommonInterface extends IModule {
    /**
     * Value 1; ModuleFactory registers and loads the implementation under this key.
     */
    public static final int MODULE_TYPE = ModuleType.TYPE_USER_PAY;

    /**
     * 初始化
     */
    void initModule(Activity context, FusionsdkListener callback);

    /**
     * 登录
     */
    void login(Activity context);

    /**
     * 登出
     */
    void logout(Activity context, boolean hasUi);

    /**
     * 支付
     */
    void pay(Activity context, FusionPayParams params);

    /**
     * 退出
     */
    void exit(Activity context);

    /**
     * 游戏数据提交
     */
    void submitData(Activity context, FusionUserExtraData data);

    /**
     * 获取game_package_id
     */
    String getGamePackageId();

    String getTf_planId();

    /**
     * 渠道ID
     */
    int getChannelId();

    /**
     * 渠道版本
     */
    String getChannelVersion();
    /**
     * 渠道名称
     */
    String getChannelName();

    /**
     * Real-name handling: this method checks the given info, while onGetRealNameInfo reports
     * through a RealNameCallback.
     */
    void checkRealNameInfo(Activity context,CheckRealNameInfo realNameInfo);

    void uploadAccountTimes(Activity context, long userOnlineS);

    void onGetRealNameInfo(Activity context, RealNameCallback callback);

    void loadAdVideo(Activity activity);
}
