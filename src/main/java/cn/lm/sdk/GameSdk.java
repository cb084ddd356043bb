/*
 * Adapts a host channel SDK to the PolymerChannelSdk lifecycle. onCreate runs first on the
 * Application: it reads the delayed-activation switch and copies package channel values into
 * PolymerParams. initChannel, loginChannel, payChannel and exitChannel then hand their work to
 * SdkCenterManger and report results through the listener each one receives. MonitorManage gets
 * launch, login, register, order and pay events along the way; whether its startup is deferred
 * depends on put_off_activity and the "open_updata" preference, which payChannel moves from "0" to
 * "1" on the first reported paying order. userId and listener, both captured at login, feed
 * payment, logout and account switching.
 */
package cn.lm.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Display;

import cn.lm.sdk.apiAndCallback.ApiClient;
import cn.lm.sdk.apiAndCallback.ChargeCallback;
import cn.lm.sdk.apiAndCallback.CommonCallBack;
import cn.lm.sdk.apiAndCallback.ExitCallback;
import cn.lm.sdk.apiAndCallback.InitCallback;
import cn.lm.sdk.apiAndCallback.LoginCallback;
import cn.lm.sdk.apiAndCallback.SdkCallBack;
import cn.lm.sdk.entry.LongMaoinitInfo;
import cn.lm.sdk.entry.PayInfo;
import cn.lm.sdk.entry.UserInfo;
import cn.lm.sdk.ui.floatView.FlyingBall;
import cn.lm.sdk.util.EncoderUtil;
import cn.lm.sdk.util.Encryption;
import cn.lm.sdk.util.FileUtil;
import cn.lm.sdk.util.SpUtils;
import cn.lm.sdk.util.UserFileUtil;

import com.valtato.monitor.lmsdk.MonitorManage;
import com.module.onekey.sdk.OneKeyMannage;
import com.module.plugin3rd.sdk.Plugin3rdMannage;
import com.module.plugin3rd.sdk.Plugin3rdVerifyListener;

import fusion.lm.communal.ReleaseSwitch;
import fusion.lm.communal.bean.ServerLoginResult;
import fusion.lm.communal.primary.PolymerChannelSdk;
import fusion.lm.communal.primary.PolymerParams;
import fusion.lm.communal.primary.listenercallbacks.IverifyListener;
import fusion.lm.communal.primary.listenercallbacks.RealNameCallback;
import fusion.lm.communal.primary.listenercallbacks.dialogListener;
import fusion.lm.communal.primary.listenercallbacks.initListener;
import fusion.lm.communal.primary.listenercallbacks.loginStateListener;
import fusion.lm.communal.primary.listenercallbacks.payListener;
import fusion.lm.communal.urlRequest.PolymerApiUtil;
import fusion.lm.communal.urlRequest.PolymerUrls;
import fusion.lm.communal.utils.AdVideoBean;
import fusion.lm.communal.utils.various.GsonUtil;
import fusion.lm.communal.utils.various.JalvaLiaLogger;
import fusion.lm.communal.utils.various.PermissionHelper;
import fusion.lm.communal.utils.various.PropertiesUtil;
import fusion.lm.communal.utils.various.SharePreferencesUtil;
import fusion.lm.means.callback.ActivityCallback;
import fusion.lm.means.callback.Appication;
import fusion.lm.means.proxy.FusionPayParams;
import fusion.lm.means.proxy.FusionUserExtraData;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the payment notify URL and the package channel map. The map is read once
 * during onCreate, and the URL each time getPayUrl builds a link.
 */
public abstract class GameSdk extends PolymerChannelSdk implements Appication, ActivityCallback {

    /**
     * Delayed-activation switch for MonitorManage, set in onCreate from the "collecttype"
     * property. When true, monitor startup and resume are held back until a paying order is
     * reported.
     */
    private boolean put_off_activity = false;
    /**
     * Set in loginChannel. Logout and account-switch notices reach the game only through it, so
     * both are dropped while it is still null.
     */
    private loginStateListener listener;
    /**
     * Assigned on each successful login and reused as the uid of every order and in register
     * reports. It stays null until the first login.
     */
    private String userId;
    /**
     * Set in initChannel and read later by getLandscape, getPayUrl, changeLogo, loginChannel and
     * getTfChannelMap, so those depend on initChannel having run.
     */
    private Activity mActivity;
    private ChangeUserRevice changeUserRevice;
    private Application mApplication;
    /**
     * Set true when role data of the enter-game type arrives and false on logout; nothing in this
     * class reads it.
     */
    private boolean hasEnterGame;

    public abstract String getNotifyUrl();

    public abstract Map<String, String> getPakeageChannelInfo();

    @Override
    protected void initChannel(Activity activity, initListener initListener) {

        mActivity = activity;

        // The screen size seeds the init info: x takes the full width and y half the height, so a
        // 1080x2340 display gives x 1080 and y 1170. With no display, both stay 0.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        // 将尺寸值设置到outSize中
        if (display != null) {
            display.getSize(outSize);
        } else {
            outSize.x = 0;
            outSize.y = 0;
        }

        // The plan id copied here already reflects any correction that onCreate made through
        // getWaLiInfo and getRefer.
        FileUtil.initCacheDirPath(mActivity);
        LongMaoinitInfo longMaoinitInfo = new LongMaoinitInfo();
        longMaoinitInfo.setFromId(PolymerParams.getInstance().getFusionPackageId());
        longMaoinitInfo.setGameId(PolymerParams.getInstance().getFusionPfGameId());
        longMaoinitInfo.setGameName(PolymerParams.getInstance().getFusionGameName());
        longMaoinitInfo.setPlanId(PolymerParams.getInstance().getTf_planId());
        // getLandscape reads mActivity, so this call depends on the assignment at the top of the
        // method.
        longMaoinitInfo.setLandS(getLandscape(activity));
        longMaoinitInfo.setxLocation(outSize.x);
        longMaoinitInfo.setyLocation(outSize.y / 2);

        // mApplication is assigned only in onCreate, so onCreate must have run before this for a
        // non-null value to reach here and reach collectInit.
        OneKeyMannage.getInstance().initApplication(mApplication);
        // 监听信息流SDK日志上报或获取额外渠道参数
        MonitorManage.getInstance().addMonitorListener(new MonitorManage.uploadMonitorLogListener() {
            @Override
            public void uploadData(Map<String, String> data) {
                JalvaLiaLogger.d(TAG, "信息流SDK日志上报或获取额外渠道参数 map:" + data);
                uploadMonitorLog(data);
            }
        });
        // 初始化信息流SDK
        initMonitor();

        SdkCenterManger sdkCallCenter = SdkCenterManger.getInstance();
        sdkCallCenter.setDebuggable(ReleaseSwitch.SHOW_LOG);
        // Only code 0 counts as success. Any other code fails init with msg as the text, and a
        // null msg becomes the string "null".
        sdkCallCenter.init(activity, longMaoinitInfo, new InitCallback() {

            @Override
            public void callback(int code, String msg) {

                JalvaLiaLogger.d(TAG, "code:" + code + " msg:" + msg);
                if (code == 0) {
                    initListener.initSuc(null);
                } else {
                    initListener.initFailed("" + msg);
                }
            }
        });

        SdkCenterManger.getInstance().setChannelName(getChannelName());

        // Both actions are registered, but the receiver reacts only to "cn.lm.change.user".
        // onDestroy unregisters it.
        changeUserRevice = new ChangeUserRevice();
        IntentFilter intentFilter = new IntentFilter("cn.lm.change.user");
        intentFilter.addAction("cn.lm.sdk.pay.action");
        activity.registerReceiver(changeUserRevice, intentFilter);
        //实名认证回调接口
        SdkCenterManger.getInstance().setCommonSdkCallBack(new CommonCallBack() {
            @Override
            public void realNameOnFinish(String callback_result) {
                globalListener.onResult(5, callback_result);
            }
        });
        MonitorManage.getInstance().onLaunchApp(activity);
    }

    /**
     * 针对不同sdk初始化时候的动作
     *
     * @param type
     */
    @Override
    public void initStatisticsSdkType(int type) {
        // Only type 1 with delayed activation on has any effect. MonitorManage then gets a
        // non-deferred collectInit, skipped when tf_pfname is "yxzu", followed by onResume.
        // payChannel calls this with 1 when it first reports a paying order.
        JalvaLiaLogger.v("jalvalia_sdk", "initStatisticsSdkType status :" + type + " sdk延迟激活开关：" + put_off_activity);
        if (put_off_activity) {
            if (type == 1) {
                if (!PolymerParams.getInstance().getTf_pfname().equals("yxzu")) {
                    MonitorManage.getInstance().collectInit(mApplication, getChannelName(), getChannelVersion(), false);
                }
                MonitorManage.getInstance().onResume(mActivity);
            }
        }
    }

    @Override
    public void uploadAccountTimes(Activity activity, long times) {

        // Sends play time for the logged-in user and the platform game id. The callback's code and
        // message go straight to globalListener when one is set.
        SdkCenterManger.getInstance().uploadAccountTimes(activity, getUser_id(), PolymerParams.getInstance().getFusionPfGameId(), times, new SdkCallBack() {
            @Override
            public void callback(int code, String msg) {

                if (globalListener != null) {
                    globalListener.onResult(code, msg);
                }

            }
        });
    }

    @Override
    public void onResume(Activity activity) {

        JalvaLiaLogger.d(TAG, "onResume");
        // With delayed activation on, resume reaches MonitorManage only once "open_updata" is "1";
        // an empty or "0" value keeps it silent.
        if (!put_off_activity) {// 未开启延迟激活时正常调用
            JalvaLiaLogger.d(TAG, "onResume 正常激活媒体sdk");
            MonitorManage.getInstance().onResume(activity);
        } else {
            String open_updata = SharePreferencesUtil.getString(activity, "open_updata", "");
            if (open_updata.equals("1")) {
                MonitorManage.getInstance().onResume(activity);
            }
        }
    }

    @Override
    public void onPause(Activity activity) {

        MonitorManage.getInstance().onPause(activity);
        JalvaLiaLogger.d(TAG, "onPause");
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

        JalvaLiaLogger.d(TAG, "onDestroy");
        // Any exception, such as unregistering a receiver that initChannel never registered, is
        // logged and skips the remaining steps, including clearing "sdk_uid". commit writes
        // synchronously, so the cleared uid is stored before this method returns.
        try {
            activity.unregisterReceiver(changeUserRevice);
            SdkCenterManger.getInstance().DoRelease(activity);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("sdk_uid", "");
            editor.commit();
        } catch (Exception e) {
            JalvaLiaLogger.Ex(TAG, e);
        }
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

        // Both request codes are forwarded to PermissionHelper; results for any other code are
        // ignored here.
        switch (requestCode) {
            case PermissionHelper.LM_REQUEST_PERMISSION_CODE:
            case 66646:
                PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void loginChannel(Activity activity, loginStateListener loginStateListener) {

        // The ad video plugin starts only when AdVideoBean parameter 0 is non-null and non-empty,
        // using parameters 0 and 1. Its callbacks here only log.
        if (!(AdVideoBean.getInstance().getParam(0) == null || AdVideoBean.getInstance().getParam(0).isEmpty())) {
            // 广告视频初始化
            JalvaLiaLogger.d("lmplugin_sdk", "initAdVideo -- 初始化广告视频SDK");
            Plugin3rdMannage.getInstance().initApplication(mApplication, AdVideoBean.getInstance().getParam(0), AdVideoBean.getInstance().getParam(1));
            Plugin3rdMannage.getInstance().initAdVideo(mActivity, new Plugin3rdVerifyListener() {
                @Override
                public void onClicked(boolean isClicked) {
                    JalvaLiaLogger.d("lmplugin_sdk", "initAdVideo -- " + isClicked);
                }

                @Override
                public void onEvent(int code, String message) {
                    JalvaLiaLogger.d("lmplugin_sdk", "initAdVideo -- code: " + code + " msg:" + message);
                }

                @Override
                public void onResult(int interactType, int code, String message, String milliseconds, String url) {
                    JalvaLiaLogger.d("lmplugin_sdk", "initAdVideo -- code: " + code + " content:" + message);
                }
            });
        }

        // Kept for logoutChannel and ChangeUserRevice, which have no other way to reach the game's
        // login listener.
        listener = loginStateListener;

        JalvaLiaLogger.d(TAG, "listener:" + listener + " in loginChannel");
        ApiClient.getInstance(activity).userRegLog("", 1);
        SdkCenterManger.getInstance().showloginView(activity, new LoginCallback() {
            @Override
            public void callback(int code, String userid, String timestamp, String sign, String msg, int age_status, int idcard_type, int isVisitors) {

                JalvaLiaLogger.d(TAG, "code:" + code + " userid:" + userid + " timer:" + timestamp + " sign:" + sign);
                // On code 0 the login view's values are bundled for server verification. For
                // example, age_status 2 and idcard_type 1 go out as "age" "2" and "realNameStatus"
                // "1". game_id here is the fusion game id, while init and payment use the platform
                // game id.
                if (code == 0) {
                    HashMap<String, String> params = new HashMap<String, String>();

                    // userId must be set before collectLogin and before any payChannel call,
                    // because both read it.
                    userId = userid;

                    MonitorManage.getInstance().collectLogin("zhanghao", userId);

                    params.put("realNameStatus", "" + idcard_type);
                    params.put("age", "" + age_status);
                    params.put("uid", userid);
                    params.put("time", timestamp);
                    params.put("sign", sign);
                    params.put("channel", getChannelName());
                    params.put("game_id", PolymerParams.getInstance().getFusionGameId());
                    params.put("isVisitors", isVisitors + "");
                    /**
                     * SDK 服务器登录验证
                     * **/
                    loginStateListener.onLoginSuc(params, new IverifyListener() {

                        @Override
                        public Map<String, String> onVerifySuccess(ServerLoginResult serverLoginResult) {
                            // A non-empty ext whose type is "registerAndLogin" marks this login as
                            // a registration and reports it to MonitorManage. The method returns
                            // null in every case.
                            Map<String, String> ext = serverLoginResult.getExt();

                            if (!ext.isEmpty()) {
                                JalvaLiaLogger.d(TAG, "具有特殊参数 :" + ext);
                                /***
                                 * 判断打开应用首次登录（注册）上报
                                 */
                                String type = ext.get("type");
                                if ("registerAndLogin".equals(type)) {
                                    JalvaLiaLogger.d(TAG, "register");
                                    MonitorManage.getInstance().collectRegister("zhanghao", userId);
                                }
                            }
                            return null;
                        }
                    });
                } else {
                    // The failure text carries both the code and the message, e.g. "code:3
                    // message:cancel".
                    loginStateListener.onLoginFailed("code:" + code + " message:" + msg);
                }
            }
        });
    }

    @Override
    protected void logoutChannel(Activity activity, boolean relogin) {

        JalvaLiaLogger.d("logoutChannel isRelogin-" + relogin);
        // Hides the float view and clears the static login flag and session in
        // CallbackResultService before the game hears of the logout, so a relogin starts with no
        // session.
        SdkCenterManger.getInstance().controlFlowView(mActivity, false);
        CallbackResultService.isLogin = false;
        CallbackResultService.mSession = null;
        hasEnterGame = false;
        if (listener != null) {
            listener.onLogout(relogin);
        }
    }

    @Override
    protected void submitChannelData(Activity activity, FusionUserExtraData fusionUserExtraData) {

        JalvaLiaLogger.d("submitChannelData");
        // Every role data update is forwarded. Only the enter-game type also shows the float view,
        // which logoutChannel hides again.
        SdkCenterManger.getInstance().submitRoleData(activity, fusionUserExtraData);
        if (fusionUserExtraData != null) {
            if (fusionUserExtraData.getDataType() == FusionUserExtraData.TYPE_ENTER_GAME) {
                hasEnterGame = true;
                SdkCenterManger.getInstance().controlFlowView(activity, true);
            }
        }
    }

    @Override
    protected void changeLogo(String changeLogo) {

        JalvaLiaLogger.d("changeLogo=" + changeLogo);
        try {
            // A malformed string throws here before any field changes. After that, optString and
            // optInt default missing keys to "" or 0.
            JSONObject jsonObject = new JSONObject(changeLogo);
            CallbackResultService.initResult.light_logo = jsonObject.optString("light_logo", "");
            CallbackResultService.initResult.dark_logo = jsonObject.optString("dark_logo", "");
            CallbackResultService.initResult.login_logo = jsonObject.optString("login_logo", "");
            CallbackResultService.initResult.left_logo = jsonObject.optString("left_logo", "");
            CallbackResultService.initResult.right_logo = jsonObject.optString("right_logo", "");
            CallbackResultService.initResult.n_hb = jsonObject.optInt("n_hb", 0);
            int isRed = jsonObject.optInt("is_red", 0);
            JalvaLiaLogger.d("检测到当前红点状态=" + isRed);
            // The float view reloads only when the server's is_red differs from the stored flag.
            // For example, stored true and is_red 0 gives 0 != 1, so false is stored and
            // FlyingBall reloads with the new logos. When the two match, the new logo values stay
            // in initResult but the view is not reloaded.
            boolean isNeedRed = SpUtils.getBooleanValue(mActivity, "red_dot_show");
            if (isNeedRed) {
                isNeedRed = true;
                JalvaLiaLogger.d("检测到红点需要更新=" + (isNeedRed ? 1 : 0));
            } else {
                isNeedRed = false;
            }
            if (isRed != (isNeedRed ? 1 : 0)) {
                //红点状态有变化
                if (isRed == 1) {
                    SpUtils.setBooleanValue(mActivity, "red_dot_show", true);
                } else {
                    SpUtils.setBooleanValue(mActivity, "red_dot_show", false);
                }
                FlyingBall.getInstance().reload(mActivity, CallbackResultService.initResult);
            } else {
                JalvaLiaLogger.d("红点状态无变化，无需刷新悬浮窗");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void payChannel(Activity activity, FusionPayParams fusionPayParams, payListener payListener) {

        // The order carries userId from the last login and the game's order id as callback info,
        // with the fusion order id kept separately. getPayUrl later sends them as "cpOrderId" and
        // "callback_info" respectively.
        PayInfo order = new PayInfo();
        order.setUid(userId);
        order.setAmount(fusionPayParams.getTotalPrice());
        order.setCallbackInfo(fusionPayParams.getOrderId());
        order.setServerId("" + fusionPayParams.getServerId());
        order.setServerName(fusionPayParams.getServerName());
        order.setRoleId(fusionPayParams.getRoleId());
        order.setRoleName(fusionPayParams.getRoleName());
        order.setTimesTamp("" + System.currentTimeMillis());
        order.setOrder_id(fusionPayParams.getFusionOrder().getOrder_id());
        // A non-empty "md_zf" value in the catBeanPay JSON replaces the built pay URL. An absent,
        // empty or malformed value leaves the built URL in use.
        String catBeanPay = fusionPayParams.getFusionOrder().getCatBeanPay();
        boolean isReplace = false;
        String url = "";
        if (catBeanPay != null && catBeanPay.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(catBeanPay);
                url = jsonObject.optString("md_zf", "");
                isReplace = !TextUtils.isEmpty(url);
                JalvaLiaLogger.e(TAG, "猫豆url---" + url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // getPayUrl still runs when its URL will be replaced, and it also registers this object
        // with PaymentActivity.
        String payUrl = getPayUrl(order);
        if (isReplace) {
            payUrl = url;
        }

        JalvaLiaLogger.d(TAG, "url:" + payUrl);
        order.setPayUrl(payUrl);
        // The order-check URL is attached alongside the pay URL, and the order id is reported to
        // MonitorManage in CNY before the charge view opens.
        order.setPayOrderQuery(PolymerUrls.getInstance().getUrl(3, "order", "check_h5"));
        MonitorManage.getInstance().collectOrderId(activity, fusionPayParams.getFusionOrder().getOrder_id(), "", "CNY", fusionPayParams.getTotalPrice());
        SdkCenterManger.getInstance().showChargeView(mActivity, order, new ChargeCallback() {

            @Override
            public void callback(int code, String message) {
                JalvaLiaLogger.d(TAG, "code:" + code + " msg:" + message);
                // With no listener the result is dropped, and so are the pay reports below.
                if (payListener == null) return;

                // 根据返回的JSON解析以下字段
                float amount = 0.00f, gift_amount = 0.00f;
                String order_id = "", product_name = "", equal_date = "";
                // A non-JSON message leaves every field at its default. getString and get throw on
                // a missing key, so parsing stops at the first missing one. For example, a message
                // without "type" keeps equal_date and order_id but leaves product_name empty and
                // both amounts at 0.
                boolean isJson = GsonUtil.isJsonValid(message);
                if (isJson) {
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        // 服务器返回是1 才需要上报
                        equal_date = jsonObject.getString("equal_date");         // 1--是  0--否
                        order_id = jsonObject.getString("orderId");              // 匹配order_id用
                        int type = Integer.parseInt(String.valueOf(jsonObject.get("type")));
                        // type 0 maps to "weixinpay" and 12 to "alipay"; any other number gives an
                        // empty name.
                        if (type == 0) {
                            product_name = "weixinpay";
                        } else if (type == 12) {
                            product_name = "alipay";
                        } else {
                            product_name = "";
                        }
                        amount = Float.parseFloat(String.valueOf(jsonObject.get("amount")));     // 金额
                        gift_amount = Float.parseFloat(String.valueOf(jsonObject.get("money"))); // 上报用金额
                        JalvaLiaLogger.e(TAG, order_id + "---" + product_name + "---" + amount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                if (code == 0) {
                    payListener.onPaySuc("支付成功");

                    // Every successful payment is reported once with the last flag false. Orders
                    // with equal_date "1" are reported a second time with the flag true.
                    MonitorManage.getInstance().collectPay(activity, fusionPayParams.getProductDesc(), fusionPayParams.getProductName(), fusionPayParams.getProductId(),
                            fusionPayParams.getBuyNum(), order_id, product_name, "CNY", gift_amount, false);
                    JalvaLiaLogger.e(TAG, equal_date);

                    if (equal_date.equals("1")) {//equal_date  1标识付费用户，需上报
                        JalvaLiaLogger.d("TTN：版本号：" + String.valueOf(Build.VERSION.SDK_INT));
                        String open_updata = SharePreferencesUtil.getString(activity, "open_updata", "");
                        // With delayed activation on and "open_updata" still "0", the first paying
                        // order starts the monitor, reports a registration and an activation, then
                        // stores "1". From then on this block is skipped and onResume starts
                        // forwarding.
                        if (put_off_activity) {
                            if (open_updata.equals("0")) {
                                initStatisticsSdkType(1);//初始化媒体sdk
                                // 第一次登录上报注册
                                MonitorManage.getInstance().collectRegister("zhanghao", userId);
                                uploadMonitorActivity(null);
                                SharePreferencesUtil.setString(activity, "open_updata", "1");
                            }
                        }
                        MonitorManage.getInstance().collectPay(activity, fusionPayParams.getProductDesc(), fusionPayParams.getProductName(), fusionPayParams.getProductId(),
                                fusionPayParams.getBuyNum(), order_id, product_name, "CNY", gift_amount, true);
                    }

                } else {
                    payListener.onPayFail("支付失败");
                }
            }
        });
    }

    public String getPayUrl(PayInfo payInfo) {

        // Builds the H5 pay link. Header params from PolymerApiUtil plus the order fields are
        // signed, serialized to JSON and encrypted with a key derived from the current second. The
        // result is appended as "p", together with that second as "ts".
        PaymentActivity.setICommonInterface(this);
        Map<String, String> params = PolymerApiUtil.getHeadInfo(this);
        params.put("uid", payInfo.getUid());
        params.put("server_id", payInfo.getServerId() + "");
        params.put("server_name", payInfo.getServerName());
        params.put("role_id", payInfo.getRoleId());
        params.put("user_name", payInfo.getRoleName());
        params.put("fee", payInfo.getAmount() + "");
        params.put("callback_info", payInfo.getOrder_id());
        params.put("cpOrderId", payInfo.getCallbackInfo());
        params.put("timestamp", payInfo.getTimesTamp());
        params.put("sdk", "android");
        // device repeats whatever the header map holds under "deviceId".
        params.put("device", params.get("deviceId"));
        params.put("app_name", mActivity.getPackageName());
        params.put("notify_url", getNotifyUrl());
        params.put("game_id", PolymerParams.getInstance().getFusionPfGameId());
        params.put("app_key", PolymerParams.getInstance().getFusionAppKey());
        // The sign is the MD5 of eight values joined in this fixed order with no separator. A null
        // value contributes the text "null".
        String tempSign = params.get("uid") + params.get("server_id") + params.get("server_name") +
                params.get("role_id") + params.get("callback_info") + params.get("notify_url") +
                params.get("timestamp") + params.get("app_key");
        String md5Sign = EncoderUtil.encodeByMD5(tempSign);
        params.put("sign", md5Sign);

        String tempParams = GsonUtil.GsonToString(params);
        JalvaLiaLogger.d(TAG, "参数:" + tempParams);

        // 由时间戳的MD5派生16位加密密钥
        String tempTime = System.currentTimeMillis() / 1000 + "";
        String timeMD5 = EncoderUtil.encodeByMD5(tempTime);
        // If timeMD5 has n characters, TEMP_KEY has 2n after this line and 8n after the next. The
        // loop takes indices 0, 5, 10 and so on until 16 characters are collected. The sixteenth
        // sits at index 75, so a full key needs 8n of at least 76, i.e. n of at least 10;
        // otherwise the key comes out shorter.
        String TEMP_KEY = timeMD5 + timeMD5;
        TEMP_KEY += (TEMP_KEY + TEMP_KEY + TEMP_KEY);
        String key = new String();
        int length = TEMP_KEY.length() - 1;
        for (int i = 0; i <= length; i = i + 5) {
            if (key.length() >= 16) break;
            key += TEMP_KEY.charAt(i);
        }
        // The same seconds value is sent as "ts", so the key can be derived again from the link
        // itself.
        String tpzf = Encryption.encrypt(tempParams, key);

        // H5 支付 链接
        String betaPayUrlH5 = "";
        // A non-empty PolymerUrls.PAY_URL selects that host followed by "/v1/pay?". Otherwise base
        // URL 0 followed by "?" is used.
        if (!TextUtils.isEmpty(PolymerUrls.PAY_URL)) {   // 测试环境
            betaPayUrlH5 = PolymerUrls.PAY_URL + "/v1/pay?";
        } else {  // 正式环境
            betaPayUrlH5 = PolymerUrls.getInstance().getBaseUrl(0) + "?";
            JalvaLiaLogger.d("h5_pay url: " + betaPayUrlH5);
        }
        StringBuffer url = new StringBuffer()
                .append(betaPayUrlH5)
                .append("&p=" + tpzf)
                .append("&ts=" + tempTime);
        return url.toString();
    }

    @Override
    protected boolean exitChannel(Activity activity, dialogListener dialogListener) {

        // Returns true at once, and the confirm or cancel arrives later through dialogListener.
        // Only code 0 also sends onExit to MonitorManage.
        SdkCenterManger.getInstance().showExitView(activity, new ExitCallback() {
            @Override
            public void onFinish(String msg, int code) {

                JalvaLiaLogger.d(TAG, "code:" + code + " msg:" + msg);
                if (code == 0) {
                    MonitorManage.getInstance().onExit(activity);
                    dialogListener.clickConfirm();
                } else {
                    dialogListener.clickCancel();
                }
            }
        });
        return true;
    }

    @Override
    public void onGetRealNameInfo(Activity activity, RealNameCallback callback) {
        // After the parent call, the callback receives real-name status and age from
        // SdkCenterManger. A null callback receives nothing.
        super.onGetRealNameInfo(activity, callback);
        if (callback != null) {
            callback.onGetRealNameResult(SdkCenterManger.getInstance().isRealName(), SdkCenterManger.getInstance().getUserAge());
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onConfigurationChanged(Application application, Configuration newConfig) {

    }

    /***
     * 功能：onAttachBaseContext
     *
     */
    @Override
    public void onAttachBaseContext(Application application, Context context) {

    }

    /***
     * 功能：onTerminate 应用终止
     *
     * @param application
     */
    @Override
    public void onTerminate(Application application) {

    }

    /**
     * A null context returns false. Otherwise the orientation is read from mActivity rather than
     * from the argument, so mActivity must already be set.
     */
    protected boolean getLandscape(Context context) {
        if (context == null) {
            return false;
        }
        return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected Map<String, String> getTfChannelMap() {
        // Uses the activity stored by initChannel; getRefer reads the same data from the
        // application during onCreate.
        return MonitorManage.getInstance().getExtraChannel(mActivity);
    }

    private class ChangeUserRevice extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only "cn.lm.change.user" triggers a switch-account notice, and only after login has
            // stored a listener.
            if (intent.getAction().equals("cn.lm.change.user")) {
                JalvaLiaLogger.d(TAG, "ChangeUserRevice onReceive");
                if (listener != null)
                    listener.onSwitchAccount();
            }
        }
    }

    /***
     * 功能：onCreate
     *
     * @param application
     */
    @Override
    public void onCreate(Application application) {

        // 聚合sdk初始化
        SdkCenterManger.getInstance().onAppCreate(application);

        // Order matters here: mApplication is set and the switch is read before getWaLiInfo fills
        // PolymerParams, and manageInit runs after that. getRefer runs last, so its plan id
        // comparison sees the value taken from the package.
        JalvaLiaLogger.d(TAG, "application  onCreate");
        mApplication = application;

        // 聚合sdk激活开关读取
        Properties properties = PropertiesUtil.getInstance().readProperties(mApplication);
        // No properties keeps delayed activation off. A "collecttype" of "false" turns it off, and
        // any other non-empty value, such as "true" or "1", turns it on. A missing or empty key
        // leaves the field at its default of false.
        if (properties == null) {
            JalvaLiaLogger.e("lm_sdk_config is null!");
            put_off_activity = false;
        } else {
            String property = properties.getProperty("collecttype");
            JalvaLiaLogger.e("lm_sdk_config config: collecttype: " + property);
            if (property != null && !property.isEmpty()) {
                if (property.equals("false")) {
                    put_off_activity = false;
                } else {
                    put_off_activity = true;
                }
            }
        }
        JalvaLiaLogger.d(TAG, "onCreate put_off_activity=" + put_off_activity);

        // 瓦力参数读取
        getWaLiInfo();
        MonitorManage.getInstance().manageInit(mApplication);  // 统计信息流
        // 获取头条or广点通的分包渠道号
        getRefer();

    }

    /**
     * 初始化信息流SDK，按延迟激活开关决定是否延期激活
     */
    private void initMonitor() {
        // tf_pfname "yxzu" always gets a non-deferred start. Otherwise startup is deferred only
        // with put_off_activity on and "open_updata" empty or "0"; once payChannel has stored "1",
        // later launches start without deferral.
        if (!PolymerParams.getInstance().getTf_pfname().equals("yxzu")) {
            if (put_off_activity == false) { // 未开启延迟激活
                JalvaLiaLogger.d(TAG, "正常激活媒体sdk");
                MonitorManage.getInstance().collectInit(mApplication, getChannelName(), getChannelVersion(), false); // 不延期
            } else {
                String open_updata_1 = SharePreferencesUtil.getString(mApplication, "open_updata", "");
                if (open_updata_1.equals("0") || TextUtils.isEmpty(open_updata_1)) {
                    MonitorManage.getInstance().collectInit(mApplication, getChannelName(), getChannelVersion(), true); // 延期
                } else {
                    MonitorManage.getInstance().collectInit(mApplication, getChannelName(), getChannelVersion(), false); // 不延期
                }
            }
        } else {
            MonitorManage.getInstance().collectInit(mApplication, getChannelName(), getChannelVersion(), false); // 不延期
        }
    }

    /**
     * 头条分包渠道号获取
     */
    private void getRefer() {
        // A null or empty channel map stops here, leaving the plan id from the package untouched.
        Map<String, String> infoMap = MonitorManage.getInstance().getExtraChannel(mApplication);
        if (infoMap == null || infoMap.isEmpty()) {
            JalvaLiaLogger.e("motitor_sdk", "获取媒体渠道号失败或媒体渠道号为空");
            return;
        }

        JalvaLiaLogger.d("motitor_sdk", "头条/广点通分包渠道号 :" + infoMap.toString());
        uploadMonitorChannel(infoMap);
        setADPackage(infoMap);
    }

    /***
     * 功能：设置AD包的渠道参数信息
     *
     * @param infoMap
     */
    private void setADPackage(Map<String, String> infoMap) {

        // Does nothing when the package had no plan id. Otherwise the text after the last "-" of
        // channel_parameters becomes the media plan id, e.g. "ab-cd-1005" gives "1005". With no
        // "-" the whole string is used, and a value under 4 characters gives none.
        String plan_ID_package = PolymerParams.getInstance().getTf_planId();
        if (plan_ID_package == null || TextUtils.isEmpty(plan_ID_package)) {
            return;
        }
        JalvaLiaLogger.d(TAG, "瓦力获取的 plan_id :" + plan_ID_package);
        if (infoMap != null && infoMap.get("channel_parameters") != null) {
            String channel_parameters = infoMap.get("channel_parameters");
            String media_plan_id = "";
            if (!TextUtils.isEmpty(channel_parameters) && channel_parameters.length() >= 4) {
                int lastIndex = channel_parameters.lastIndexOf("-");
                media_plan_id = channel_parameters.substring(lastIndex + 1);
            }
            JalvaLiaLogger.d(TAG, "从媒体分包SDK获取的 plan_id :" + media_plan_id);
            if (!TextUtils.isEmpty(media_plan_id)) {
                // A differing media id replaces the package plan id. Numbers below 1001 become
                // "1001", and non-numeric text also falls back to "1001"; for example, "500" gives
                // 500 - 1001 = -499 and is replaced.
                if (!media_plan_id.equals(plan_ID_package)) {
                    JalvaLiaLogger.d(TAG, "设置媒体分包SDK获取的 plan_id :" + media_plan_id);
                    try {
                        int planId = Integer.parseInt(media_plan_id);
                        int defaultPlanId = Integer.parseInt("1001");
                        int plSurplus = planId - defaultPlanId;
                        JalvaLiaLogger.d("从媒体信息流渠道获取的planId：" + planId + "，与默认参数" + defaultPlanId + "对比的结果：" + plSurplus);
                        if (plSurplus < 0) {
                            JalvaLiaLogger.d("结果小于0，传的planId异常，则强制修改为默认" + defaultPlanId);
                            media_plan_id = "1001";
                        }
                        PolymerParams.getInstance().setTf_planId(media_plan_id);
                    } catch (Exception e) {
                        JalvaLiaLogger.d(TAG, "转换投放下id失败 :" + media_plan_id + "," + "原因：" + e.getMessage());
                        PolymerParams.getInstance().setTf_planId("1001");
                    }
                }
            }
        }
    }

    /**
     * 视频广告调用接口，请在登录完成后按业务需求调用
     * @param activity
     * @param gmAdVideoListener
     */
    @Override
    public void videoChannel(final Activity activity, final GMAdVideoListener gmAdVideoListener) {
        // Both listeners are registered before loadAdVideo is called. The close listener forwards
        // code and message to onRewardedAdClosed and then destroys the ad video. With a null
        // gmAdVideoListener nothing happens on close, and the destroy is skipped as well.
        JalvaLiaLogger.d("lmplugin_sdk", "loadAdVideo--调起广告视频接口");
        Plugin3rdMannage.getInstance().loadRewardedAdListener(new Plugin3rdVerifyListener() {
            @Override
            public void onEvent(int code, String message) {
                if (gmAdVideoListener != null){
                    JalvaLiaLogger.d("lmplugin_sdk", "loadRewardedAdListener onEvent--code " + code);
                    gmAdVideoListener.onRewardedAdClosed(code, message);
                    Plugin3rdMannage.getInstance().destroyAdVideo();
                }
            }
            @Override
            public void onClicked(boolean isClicked) { }

            @Override
            public void onResult(int interactType, int code, String message, String milliseconds, String url) { }
        });

        // 再次播放回调接口
        Plugin3rdMannage.getInstance().loadRewardedPlayAgainListener(new Plugin3rdVerifyListener() {
            @Override
            public void onClicked(boolean isClicked) { }

            @Override
            public void onEvent(int code, String message) { }

            @Override
            public void onResult(int interactType, int code, String message, String milliseconds, String url) { }
        });

        // The raw Configuration orientation constant is passed along with AdVideoBean parameter 2.
        // The load callbacks only log.
        int orientation = activity.getResources().getConfiguration().orientation;
        Plugin3rdMannage.getInstance().loadAdVideo(activity, AdVideoBean.getInstance().getParam(2), orientation, new Plugin3rdVerifyListener() {

            @Override
            public void onClicked(boolean isClicked) {
                JalvaLiaLogger.d("loadAdVideo--onClicked");
            }

            @Override
            public void onEvent(int code, String message) {
                JalvaLiaLogger.d("loadAdVideo--onEvent");
            }

            @Override
            public void onResult(int interactType, int code, String message, String milliseconds, String url) {
                JalvaLiaLogger.d("loadAdVideo--onResult");
            }
        });
    }

    /**
     * 瓦力参数获取
     */
    private void getWaLiInfo() {
        // 瓦力分包参数（含账号、密码字段）
        Map<String, String> channelMap = getPakeageChannelInfo();
        // A null map changes nothing. Each key is read twice, and only the second set of reads is
        // used. Passwords appear in the logs only as "***" or null.
        if(channelMap != null){
            String getPlan_ID = channelMap.get("tf_planid");
            String getPlan_pfname = channelMap.get("tf_pfname");
            String getPackage_id = channelMap.get("package_id");
            String getUser_name = channelMap.get("user_name");
            String getPassword = channelMap.get("password");
            JalvaLiaLogger.d(TAG, "channelMap getPlan_ID=" + getPlan_ID + "\n getPlan_pfname=" + getPlan_pfname + "\n getPackage_id=" + getPackage_id + "\n getUser_name=" + getUser_name + "\n getPassword=" + (getPassword == null ? null : "***"));

            String tf_planId = channelMap.get("tf_planid");
            String tf_pfname = channelMap.get("tf_pfname");
            String package_id = channelMap.get("package_id");
            String account = channelMap.get("user_name");
            String password = channelMap.get("password");
            JalvaLiaLogger.d(TAG, "channelMap tf_planId=" + tf_planId + "\n tf_pfname=" + tf_pfname + "\n package_id" + package_id + "\n account" + account + "\n password" + (password == null ? null : "***"));

            // A non-numeric plan id parses to 0, and any value below 1001 becomes "1001". For
            // example, "abc" gives 0 - 1001 < 0, so "1001" is stored, while "1020" is stored as
            // is.
            if (tf_planId != null && !TextUtils.isEmpty(tf_planId)) {
                int planId;
                try {
                    planId = Integer.parseInt(tf_planId);
                } catch (NumberFormatException e) {
                    planId = 0; // 非数字按异常planId处理
                }
                int defaultPlanId = Integer.parseInt("1001");
                int plSurplus = planId - defaultPlanId;
                JalvaLiaLogger.d("从瓦力获取的planId：" + planId + "，与默认参数" + defaultPlanId + "对比的结果：" + plSurplus);
                if (plSurplus < 0) {
                    JalvaLiaLogger.d("结果小于0，传的planId异常，则强制修改为默认" + defaultPlanId);
                    tf_planId = "1001";
                }
                PolymerParams.getInstance().setTf_planId(tf_planId);
            }
            // Null or empty values leave the existing PolymerParams entries unchanged.
            if (tf_pfname != null && !TextUtils.isEmpty(tf_pfname)) {
                PolymerParams.getInstance().setTf_pfname(tf_pfname);
            }
            if (package_id != null && !TextUtils.isEmpty(package_id)) {
                PolymerParams.getInstance().setNaf_package_id(package_id);
            }

            // Credentials are saved to USER.DAT under FileUtil.INFO_DIR only when both are
            // non-empty and FileUtil returns no stored user, so an existing local account is not
            // replaced here.
            if (account != null && !TextUtils.isEmpty(account) && password != null && !TextUtils.isEmpty(password)) {
                //先判断本地有没有，若无则保存瓦力分包传的信息
                UserInfo userInfo = FileUtil.getUserInfo(mApplication);
                JalvaLiaLogger.d("userInfo：" + userInfo);
                if (userInfo == null) {
                    UserInfo userInfoInstance = new UserInfo(account, password);
                    String absolutePath = FileUtil.INFO_DIR + "USER.DAT";
                    JalvaLiaLogger.d("获取到账号密码保存到=" + absolutePath);
                    UserFileUtil.getInstance(absolutePath).saveUser(userInfoInstance, mApplication);
                }
            }
        }

    }

    @Override
    public int getChannelId() {
        return 0;
    }

    @Override
    public String getChannelName() {
        // This name goes into the login params and the init calls, including
        // SdkCenterManger.setChannelName and every collectInit.
        return "daqian";
    }

    @Override
    public String getChannelVersion() {
        // Passed to every collectInit call as the channel version.
        return "2.9.6";
    }


}
