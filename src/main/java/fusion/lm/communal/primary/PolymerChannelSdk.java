/*
 * Abstract base for a channel adapter: it runs startup, login verification, server-side ordering,
 * the heartbeat, role data and ad video through the shared server API, and leaves the
 * channel-specific steps to subclasses through abstract hooks. Startup is one chain: initModule
 * reads config, a background thread fetches an announcement and then the settings URL, permission
 * is checked, initChannel runs, and its success triggers connectServer, which sets hasInit and
 * reports to globalListener. Login goes loginChannel, then loginVerify, then loginAndVerifySuc,
 * which sets user_id and hasLogin and starts the heartbeat. Network work runs on ThreadManager
 * threads, while game-facing callbacks are posted to the UI thread through UIUtil.runUI or the
 * main-looper handler.
 */
package fusion.lm.communal.primary;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import fusion.lm.communal.ReleaseSwitch;
import fusion.lm.communal.bean.AdVideoResult;
import fusion.lm.communal.bean.AnnoResult;
import fusion.lm.communal.bean.BaseOrderId;
import fusion.lm.communal.bean.BaseResultInfo;
import fusion.lm.communal.bean.CheckRealNameInfo;
import fusion.lm.communal.bean.IOrder;
import fusion.lm.communal.bean.InitResult;
import fusion.lm.communal.bean.LogStatus;
import fusion.lm.communal.bean.ServerLoginResult;
import fusion.lm.communal.bean.UrlResult;
import fusion.lm.communal.controller.EventController;
import fusion.lm.communal.element.AnnoActivity;
import fusion.lm.communal.element.AuthHandler;
import fusion.lm.communal.element.FusionChaActivity;
import fusion.lm.communal.element.NoticeActivity;
import fusion.lm.communal.primary.listenercallbacks.BaseListener;
import fusion.lm.communal.primary.listenercallbacks.IverifyListener;
import fusion.lm.communal.primary.listenercallbacks.PageFinishListener;
import fusion.lm.communal.primary.listenercallbacks.RealNameCallback;
import fusion.lm.communal.primary.listenercallbacks.adVideoListener;
import fusion.lm.communal.primary.listenercallbacks.dialogListener;
import fusion.lm.communal.primary.listenercallbacks.initListener;
import fusion.lm.communal.primary.listenercallbacks.loginStateListener;
import fusion.lm.communal.primary.listenercallbacks.payListener;
import fusion.lm.communal.ui.NoticeDialog;
import fusion.lm.communal.urlRequest.PolymerApiUtil;
import fusion.lm.communal.urlRequest.PolymerUrls;
import fusion.lm.communal.utils.AdVideoBean;
import fusion.lm.communal.utils.CrashHandler;
import fusion.lm.communal.utils.MessageManager;
import fusion.lm.communal.utils.OpenTelemetryUtil;
import fusion.lm.communal.utils.encode.Encryption;
import fusion.lm.communal.utils.encode.MD5Provider;
import fusion.lm.communal.utils.various.AppInfo;
import fusion.lm.communal.utils.various.GsonUtil;
import fusion.lm.communal.utils.various.JalvaLiaLogger;
import fusion.lm.communal.utils.various.NetWorkUtils;
import fusion.lm.communal.utils.various.PermissionHelper;
import fusion.lm.communal.utils.various.PhoneInfo;
import fusion.lm.communal.utils.various.PropertiesUtil;
import fusion.lm.communal.utils.various.SharePreferencesUtil;
import fusion.lm.communal.utils.various.ThreadManager;
import fusion.lm.communal.utils.various.UIUtil;
import fusion.lm.means.callback.ActivityCallback;
import fusion.lm.means.callback.FusionsdkListener;
import fusion.lm.means.module.CommonInterface;
import fusion.lm.means.proxy.FusionCommonSdk;
import fusion.lm.means.proxy.FusionPayParams;
import fusion.lm.means.proxy.FusionUserExtraData;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the init and login state that all entry points check. hasInit is set only by connectServer
 * after a code-0 init response. hasLogin is set only after server verification and cleared by
 * logout, channel logout or failure, exit confirmation and restriction. user_id is the verified
 * server id, or an empty string after a logout or login failure.
 */
public abstract class PolymerChannelSdk implements CommonInterface, ActivityCallback {
    /**
     * Doubles as the handler message type and as the request code passed to startActivityForResult
     * for the payment page.
     */
    protected static final int TYPE_CHA_PAY = 200;
    protected static String TAG = "jalvalia_sdk";
    private static final int TYPE_SHOW_DOWNTIME_DIALOG = 100;
    // 公告提示
    private static final int TYPE_SHOW_INIT_DIALOG = 101;
    private static final int TYPE_SHOW_UPDATE_DIALOG = 102;
    private static final int TYPE_CHECK_PACKAGE = 103;
    /**
     * One minute in milliseconds (1000 * 60 = 60000). It is the delay between heartbeat runs and
     * is also used for the first run after login.
     */
    private static long HEARTBEATINTERVAL = 1000 * 60;
    private static final int TYPE_PAY_CHANNEL = 300;
    /**
     * The game's listener. Init, login, logout, pay, exit and ad video results are delivered to
     * it, mostly through UIUtil.runUI so they arrive on the UI thread.
     */
    protected FusionsdkListener globalListener;
    private Activity activity;
    private boolean hasInit = false;
    private String user_id;
    /**
     * Set to this in initModule and passed to PolymerApiUtil calls as the source of request header
     * data. Server calls made before initModule would receive null here.
     */
    private CommonInterface commonInterface;
    /**
     * Result of the latest init request. It stays null until connectServer first gets a response,
     * which is why login checks it before hasInit.
     */
    private InitResult initResult;
    /**
     * The last role data passed to submitData. The heartbeat sends online time only once this is
     * non-null.
     */
    private FusionUserExtraData roleParams = null;
    // 公告
    private String sdk_auth = "";
    private String annoURL = "";
    /**
     * Set by the announcement fetch. When true, the startup chain stops after the settings
     * request: no channel init runs and no failure is reported.
     */
    private boolean isAnnoPush = false;
    Future<UrlResult> mUrlFuture = null;
    Future<AdVideoResult> mAdVideoFuture = null;
    /**
     * Sub-channel parameters pushed by a subclass through uploadMonitorChannel. When non-null they
     * replace getTfChannelMap as the init request parameters.
     */
    private Map<String, String> tfChannelMap = null;
    private boolean hasLogin = false;
    /**
     * Each run checks the account ban status, reports online time when a role is known, then posts
     * itself again. Once started, it repeats every HEARTBEATINTERVAL until removeCallbacks is
     * called on the MessageManager handler.
     */
    private Runnable heartRunnable = new Runnable() {
        public void run() {
            checkAccountStatus();
            if (roleParams != null) {
                uploadOnlineTimes(roleParams);
            }
            MessageManager.getInstance().getHandler().postDelayed(heartRunnable, HEARTBEATINTERVAL);
        }
    };
    /**
     * Handed to the subclass's initChannel. Success moves startup on to the server init request;
     * failure is reported to the game on the UI thread.
     */
    private initListener listener = new initListener() {
        @Override
        public void initSuc(Map<String, String> map) {
            JalvaLiaLogger.d(TAG, "渠道sdk初始化成功 :" + (map != null ? map.toString() : "null"));
            // Channel init succeeding does not complete startup; only connectServer's server
            // response decides hasInit and the init callback to the game.
            connectServer();
        }

        @Override
        public void initFailed(String msg) {
            JalvaLiaLogger.d(TAG, "回调cp 渠道sdk初始化失败:" + msg);
            UIUtil.runUI(activity, new Runnable() {
                @Override
                public void run() {
                    globalListener.initFailed("渠道初始化失败:" + msg);
                }
            });
        }
    };
    private String moduleName;
    private String updateUrlStr = "";
    private String updateType = "";
    /**
     * Runs on the main looper, so dialogs and activity starts can be triggered from background
     * threads by sending a message with a what code and an obj payload.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TYPE_SHOW_DOWNTIME_DIALOG:
                    String message = (String) msg.obj;
                    if (TextUtils.isEmpty(message)) {
                        message = "服务器停机中...";
                    }
                    new NoticeDialog(activity, "公告", message, "", null).show(NoticeDialog.TYPE_NORMAL);
                    break;
                // 显示initResult返回的公告
                case TYPE_SHOW_INIT_DIALOG:
                    // Reads the notice from the last init result. Nothing is shown when either the
                    // title or the content is empty, and a banned init result uses the warning
                    // style.
                    InitResult.InitNotice init_notice = initResult.getInit_notice();
                    String title = init_notice.getTitle();
                    String init_message = init_notice.getContent();
                    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(init_message)) {
                        return;
                    }
                    int type = initResult.isBan() ? NoticeDialog.TYPE_WARNING : NoticeDialog.TYPE_NORMAL;
                    new NoticeDialog(activity, title, init_message, "", null).show(type);
                    break;
                case TYPE_SHOW_UPDATE_DIALOG:
                    String updateMessage = (String) msg.obj;
                    if (TextUtils.isEmpty(updateMessage)) {
                        return;
                    }
                    JalvaLiaLogger.e("jalvalia_sdk：" + updateMessage);
                    break;
                case TYPE_CHA_PAY:
                    // The payload built in pay: index 0 is the payment page URL, 1 is the server
                    // order id and 2 is the game's order id.
                    String[] chaParams = (String[]) msg.obj;
                    // The listener and the interface are handed over through static setters
                    // because only strings can travel in the Intent extras, so both must be set
                    // before the activity starts.
                    FusionChaActivity.setINafsdkListener(globalListener);
                    FusionChaActivity.setICommonInterface(commonInterface);
                    try {
                        Intent intent = new Intent(activity, FusionChaActivity.class);
                        intent.putExtra("url", chaParams[0]);
                        intent.putExtra("naf_orderId", chaParams[1]);
                        intent.putExtra("cp_orderId", chaParams[2]);
                        activity.startActivityForResult(intent, TYPE_CHA_PAY);
                    } catch (Exception e) {
                        JalvaLiaLogger.Ex(TAG, e);
                    }
                    break;
                case TYPE_PAY_CHANNEL:
                    FusionPayParams pay_params = (FusionPayParams) msg.obj;
                    // Each channel payment gets its own MyPayListener, so results are tagged with
                    // the game's order id.
                    payChannel(activity, pay_params, new MyPayListener(pay_params.getOrderId()));
                    break;
                case TYPE_CHECK_PACKAGE:
                    // Sent 2000 ms after a verified login. The check's listener may block further
                    // logins or end the process.
                    SubPackageController spController = new SubPackageController(subControllerlistener);
                    spController.check(activity, getChannelName(), getChannelVersion());
                    break;
            }
        }
    };
    /**
     * Handed to loginChannel. Channel login success is not final: it starts server verification,
     * and only a passed verification reports success to the game.
     */
    private loginStateListener iloginStateListener = new loginStateListener() {
        @Override
        public void onLoginSuc(Map<String, String> map, IverifyListener iverifyListener) {
            JalvaLiaLogger.i(TAG, "渠道登录成功,开始验证...");
            loginVerify(map, iverifyListener);
        }

        @Override
        public void onLoginFailed(final String msg) {
            JalvaLiaLogger.i(TAG, "渠道登录失败, error..." + msg);
            // Clearing hasLogin and user_id means a later verification with the same id is not
            // treated as a repeat.
            hasLogin = false;
            UIUtil.runUI(activity, new Runnable() {
                @Override
                public void run() {
                    globalListener.onLoginFailed(msg);
                }
            });
            user_id = "";
        }

        @Override
        public void onLogout(boolean isCallbackLogin) {
            hasLogin = false;
            JalvaLiaLogger.d(TAG, "回调 cp登出:" + isCallbackLogin);
            UIUtil.runUI(activity, new Runnable() {
                @Override
                public void run() {
                    globalListener.onLogout(isCallbackLogin);
                }
            });
            user_id = "";
        }

        @Override
        public void onSwitchAccount() {
            JalvaLiaLogger.d(TAG, "个人中心 切换账号-回调 cp登出:");
            // A switch from the channel's account center is handled as a logout whose callback
            // asks the game to log in again (isCallbackLogin true).
            logout(activity, true);
        }
    };

    /**
     * Removing before posting keeps only one heartbeat chain alive, even if this runs again on a
     * second login.
     */
    public void reportHeart() {
        if (heartRunnable != null) {
            MessageManager.getInstance().getHandler().removeCallbacks(heartRunnable);
            MessageManager.getInstance().getHandler().postDelayed(heartRunnable, HEARTBEATINTERVAL);
        }
    }

    public void removeHeart() {
        if (heartRunnable != null) {
            MessageManager.getInstance().getHandler().removeCallbacks(heartRunnable);
        }
    }

    /**
     * Entry point for startup. It stores the listener, activity and interface first because every
     * later step reads them. It then reads the config before getAnnoDialog, since the announcement
     * and settings requests use the URLs read there. Exceptions in these steps are logged and
     * shown as a toast, not passed to initFailed.
     */
    @Override
    public void initModule(Activity activity, FusionsdkListener fusionsdkListener) {
        try {
            JalvaLiaLogger.d(TAG, "开始初始化sdk");
            globalListener = fusionsdkListener;
            commonInterface = this;
            this.activity = activity;
            JalvaLiaLogger.d("minisdkverion-->" + AppInfo.getInstance().getMiniSdkVerion());
            // OpenTelemetry is set up only when the app's minimum SDK is at least API 24
            // (Build.VERSION_CODES.N).
            if (AppInfo.getInstance().getMiniSdkVerion() >= Build.VERSION_CODES.N) {
                // openTelemetry 初始化
                OpenTelemetryUtil.init();
            }
            getAuthURL(activity);
            AuthHandler.getInstance().init(activity);
            PermissionHelper.getInstance().init(activity);
            EventController.init(getChannelName(), getChannelVersion());
            getAnnoDialog();
        } catch (Exception e) {
            JalvaLiaLogger.e(TAG, " init error... " + e.getMessage());
            UIUtil.toastShortOnMain(activity, "初始化异常." + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Waits for the settings request on a pool thread so the caller is never blocked. The channel
     * init hook then runs on the UI thread. A null result, or a failure while waiting, reports
     * "读取配置失败" through channelInitFail.
     */
    private void goChannelInit(Future<UrlResult> future) {
        EventController.EventLog("go_channel_init", "sdkevent");
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    UrlResult urlResult = future.get();
                    if (urlResult != null) {
                        UIUtil.runUI(activity, new Runnable() {
                            @Override
                            public void run() {
                                initChannel(activity, listener);
                            }
                        });
                    } else {
                        String msg = "读取配置失败";
                        channelInitFail(msg);
                    }
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    String msg = "读取配置失败";
                    channelInitFail(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    String msg = "读取配置失败";
                    channelInitFail(msg);
                }
            }
        });
    }

    @Override
    public void onDestroy(Activity activity) {
        JalvaLiaLogger.d(TAG, "onDestroy=======");
        try {
            MessageManager.getInstance().getHandler().removeCallbacks(heartRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads lm_sdk_url and lm_anno_url from the SDK properties. When the properties cannot be
     * read, both URLs keep their empty default and only an error is logged.
     */
    private void getAuthURL(Activity activity) {
        Properties config = PropertiesUtil.getInstance().readProperties(activity);
        if (config == null) {
            JalvaLiaLogger.e("lm_sdk_config is null!");
        } else {
            sdk_auth = config.getProperty("lm_sdk_url");
            annoURL = config.getProperty("lm_anno_url");
            EventController.setSdkAUTH(sdk_auth);
            JalvaLiaLogger.e("lm_sdk_config config: lm_sdk_url: " + sdk_auth + " lm_anno_url: "+ annoURL);
        }
    }

    /**
     * Submits the settings request to the shared pool and returns the Future. Inside the task the
     * server URL set is applied to PolymerUrls, offered to the onSetUrl hook and then used to try
     * sending crash logs. If the response object is null, buildJson throws, and the caller sees
     * this as an ExecutionException from get().
     */
    private Future<UrlResult> getUrlRresult() {
        return ThreadManager.getInstance().getThreadPool().submit(new Callable<UrlResult>() {

            @Override
            public UrlResult call() throws Exception {
                Map<String, String> headParams = new HashMap<>(2);
                // Non-release builds mark the request with is_test=1.
                if (!ReleaseSwitch.ON_LINE) {
                    headParams.put("is_test", "1");
                }
                UrlResult urlResult = PolymerApiUtil.postNafCommonApi(commonInterface, PolymerUrls.getInstance().getUrl(sdk_auth, "api_url", "get_setting"), headParams, UrlResult.class);
                String url = urlResult.buildJson();
                onSetUrl(url);
                PolymerUrls.getInstance().init(url);
                // 联网后 尝试提交崩溃日志
                CrashHandler.getInstance().tryReportLog(getChannelName(), getChannelVersion());
                return urlResult;
            }
        });
    }

    /**
     * Runs the startup network steps on a new thread. An announcement is checked first; if one is
     * configured, it is shown and startup stops there. Otherwise the settings request runs, with
     * one retry when the result builds to "{}". A non-empty result continues to the permission
     * step and starts the ad video request. An empty result reports failure.
     */
    private void getAnnoDialog() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> headParams = new HashMap<>();
                AnnoResult annoResult = PolymerApiUtil.postNafCommonApi(commonInterface, annoURL, headParams, AnnoResult.class);
                JalvaLiaLogger.d("Anno result = " + annoResult);
                // An announcement counts only when both the notice URL and the title are present;
                // any other response is treated as none configured.
                if (annoResult != null && annoResult.getNotice_url() != null && annoResult.getTitle() != null) {
                    JalvaLiaLogger.d("Anno getNotice_url = " + annoResult.getNotice_url() + " getTitle = " + annoResult.getTitle());
                    // 弹窗log
                    EventController.EventLog("pop", "anno");
                    isAnnoPush = true;
                    AnnoActivity.startAnnouncementActivity(activity, annoResult.getNotice_url(), annoResult.getTitle());
                } else {
                    isAnnoPush = false;
                    JalvaLiaLogger.d("该游戏没有配置紧急维护公告");
                }
                try {
                    mUrlFuture = getUrlRresult();
                    JalvaLiaLogger.d("jalvalia_sdk", "UrlResult getUrlFuture==" + mUrlFuture.get().buildJson());
                    // The request is repeated once when the result serialises to "{}". Each get()
                    // blocks this thread until its request finishes.
                    if (mUrlFuture.get().buildJson().equals("{}")) {
                        mUrlFuture = getUrlRresult();
                    }
                    JalvaLiaLogger.d("是否开启紧急维护公告-->" + isAnnoPush);
                    if (!isAnnoPush && mUrlFuture != null && !mUrlFuture.get().buildJson().equals("{}")) {
                        // The saved "hasPermission" flag defaults to "0", so the permission step
                        // runs unless a value of "1" has been stored.
                        String str = SharePreferencesUtil.getString(activity, "hasPermission", "0");
                        JalvaLiaLogger.d("jalvalia_sdk", "hasPermission==" + str);
                        if (!str.equals("1")) {
                            getPermission(mUrlFuture);
                        } else {
                            goChannelInit(mUrlFuture);
                        }
                        // 拉取广告视频接口
                        mAdVideoFuture = getAdVideoResult();
                    } else if (!isAnnoPush) {
                        channelInitFail("读取配置失败");
                    }
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    channelInitFail("读取配置失败");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    channelInitFail("读取配置失败");
                }

            }
        }).start();
    }

    /**
     * Chooses whether to request runtime permissions before channel init, based on the sdktype
     * property. When sdktype is missing, empty or equals the one literal value checked, channel
     * init waits for the AuthHandler callback; any other value goes straight to channel init.
     */
    private void getPermission(Future<UrlResult> future) {
        // 开启获取权限log
        EventController.EventLog("request_go_permission", "permission");
        Properties config = PropertiesUtil.getInstance().readProperties(activity);
        String companyName = "";
        if (config == null) {
            JalvaLiaLogger.e("lm_sdk_config is null!");
        } else {
            companyName = config.getProperty("sdktype", "");
        }
        // A missing properties file leaves companyName empty, which takes the permission-request
        // branch.
        if (companyName.equals("") || companyName.equals("longmao")) {
            AuthHandler.getInstance().checkPermission(1, new AuthHandler.PermissionCallback() {
                @Override
                public void invoke() {
                    // 结束log
                    EventController.EventLog("request_finish", "permission");
                    goChannelInit(future);
                }
            });
        } else {
            // 不申请权限log
            EventController.EventLog("no_permission_request", "permission");
            goChannelInit(future);
        }
    }

    /**
     * Sends the server init request on a background thread and decides the final init result. With
     * no network it fails at once. Otherwise it tries up to three times and keeps the first
     * response whose code is 0. On success it sets hasInit and reports init success, either
     * directly or after the notice page closes. Subclasses and the channel init listener both call
     * it, and login calls it again when the last result was banned.
     */
    protected void connectServer() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!NetWorkUtils.isNetworkAvailable(activity)) {
                    UIUtil.toastShortOnMain(activity, "检测到无网络...");
                    channelInitFail("无网络");
                    return;
                }
                // Up to three attempts. A null response, null data or null d field aborts with a
                // failure callback and no retry; only a non-zero code leads to another attempt.
                // For example, codes 5 then 0 break on the second attempt and continue as a
                // success.
                for (int i = 0; i < 3; i++) {
                    String url = PolymerUrls.getInstance().getUrl(3, "init", "");
                    initResult = PolymerApiUtil.postNafCommonApi(commonInterface, url, getChannelInitSpecialParam(), InitResult.class);
                    if (initResult == null) {
                        channelInitFail("服务端返回异常");
                        return;
                    }
                    if (initResult.getData() == null) {
                        channelInitFail("解析数据异常");
                        return;
                    }
                    if (initResult.getData().getD() == null) {
                        channelInitFail("解析数据D异常");
                        return;
                    }

                    try {
                        // The d field is parsed on every attempt, even when the code is non-zero,
                        // so the stored parameters and URLs reflect the last response received. A
                        // JSON error is only logged and does not stop the loop.
                        JSONObject jsonObject = new JSONObject(initResult.getData().getD());
                        if (jsonObject.has("tf_planid")) {
                            PolymerParams.getInstance().setTf_planId(jsonObject.getString("tf_planid"));
                        }
                        if (jsonObject.has("tf_pfname")) {
                            PolymerParams.getInstance().setTf_pfname(jsonObject.getString("tf_pfname"));
                        }
                        if (jsonObject.has("package_id")) {
                            PolymerParams.getInstance().setNaf_package_id(jsonObject.getString("package_id"));
                        }
                        if (jsonObject.has("pay_url")) {
                            PolymerUrls.PAY_URL = jsonObject.getString("pay_url");
                        }
                        // 是否首次安装(0 ：不是首次  1 ：首次安装)
                        if (jsonObject.has("is_register")) {
                            int is_register = jsonObject.getInt("is_register");
                            JalvaLiaLogger.v(TAG, is_register + "-->   0:不是初始化；1:是首次初始化");
                            // A value of 1 marks a first install and triggers the activation check
                            // in checkStatisticsSDK.
                            if (is_register == 1) {
                                checkStatisticsSDK();
                            }
                        }
                        //休闲小游戏地址
                        if (jsonObject.has("fallow_url")) {
                            PolymerUrls.LittleGame_URL = jsonObject.getString("fallow_url");
                            JalvaLiaLogger.v(TAG, PolymerUrls.LittleGame_URL + "-->   有休闲小游戏要加载");
                        }
                        //云手机标识符
                        if (jsonObject.has("is_yun")) {
                            int is_yun = jsonObject.getInt("is_yun");
                            JalvaLiaLogger.v(TAG, is_yun + "-->   0:未开启；1:开启");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (initResult.getCode() == 0) {
                        break;
                    }
                    JalvaLiaLogger.e(TAG, "第:" + (i + 1) + " 次初始化失败");
                }

                // initResult is the last response from the loop, so a code that is still non-zero
                // here means all three attempts failed.
                if (initResult.getCode() != 0) {
                    JalvaLiaLogger.v(TAG, "initResult.getCode() :" + initResult.getCode());
                    UIUtil.toastShortOnMain(activity, "平台初始化失败,请检查网络重启再试");
                    JalvaLiaLogger.i(TAG, "回调cp 初始化接口请求失败");
                    String er_msg = "初始化接口请求失败";
                    channelInitFail(er_msg);

                } else {
                    JalvaLiaLogger.d(TAG, "initResult:" + initResult);
                    // hasInit is set before the notice is shown, so login and payment are allowed
                    // while the notice page is open, even though the game has not yet received the
                    // init success callback.
                    hasInit = true;
                    // 直接判断init_notice是否存在
                    if (initResult.getInit_notice() == null) {
                        JalvaLiaLogger.v(TAG, "没有配置公告 init_notice == null");
                        notifyInitSuc();
                    } else {
                        // The game's init success callback is held back until the notice page
                        // calls pageFinish.
                        NoticeActivity.startAnnouncementActivity(activity, initResult.getInit_notice().getNotice_cfg(), initResult.getInit_notice().getType_id(), new PageFinishListener() {
                            @Override
                            public void pageFinish() {
                                // 公告页关闭后通知初始化成功
                                notifyInitSuc();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 通知初始化失败
     *
     * @param msg 失败消息
     */
    private void notifyInitFail(final String msg) {
        UIUtil.runUI(activity, new Runnable() {
            @Override
            public void run() {
                if (globalListener != null) {
                    // An empty message is replaced with a default so the game never receives an
                    // empty failure reason.
                    if (TextUtils.isEmpty(msg)) {
                        globalListener.initFailed("初始化失败");
                    } else {
                        globalListener.initFailed(msg);
                    }
                }
            }
        });
    }

    /**
     * 通知初始化成功
     */
    private void notifyInitSuc() {
        JalvaLiaLogger.i(TAG, "回调：通知cp sdk初始化成功");

        UIUtil.runUI(activity, new Runnable() {
            @Override
            public void run() {
                globalListener.initSuc("");
            }
        });
    }

    /**
     * 渠道在init接口需要上送的特殊参数(包括服务器可能需要的特殊参数等等)
     *
     * @return
     */
    protected Map<String, String> getChannelInitSpecialParam() {
        JalvaLiaLogger.d("motitor_sdk", "getChannelInitSpecialParam = " + tfChannelMap);

        // Parameters pushed through uploadMonitorChannel win. Otherwise the subclass hook is
        // called on each request, not cached; it may return null.
        if (tfChannelMap == null) {
            return getTfChannelMap();
        } else {
            return tfChannelMap;
        }
    }

    /**
     * Gates login with ordered checks: init response received, not banned, init succeeded, not
     * already logged in, and not restricted. Only then does the channel login start. Every refusal
     * returns without any callback to the game.
     */
    @Override
    public void login(Activity activity) {

        Log.d(TAG, "登录接口-开始");
        if (initResult == null) {
            UIUtil.toastShortOnMain(activity, "游戏初始化未完成,请等待...");
            return;
        }
        // 如果是被拦截 则重新请求服务器
        if (initResult.isBan()) {
            JalvaLiaLogger.i(TAG, "拦截登录请求,重新请求服务器查看是否拦截");
            connectServer();
            return;
        }
        if (!hasInit) {
            JalvaLiaLogger.e(TAG, "未初始化成功...");
            UIUtil.toastShortOnMain(activity, "未初始化成功,请检查网络重启!");
            return;
        }
        if (hasLogin) {
            UIUtil.toastShortOnMain(activity, "已处于登录状态,请先登出...");
            return;
        }
        if (hasLimit) {
            UIUtil.toastShortOnMain(activity, "无法执行登录操作");
            return;
        }
        // 开启sdkevent事件log
        EventController.EventLog("go_channel_login", "sdkevent");
        loginChannel(activity, iloginStateListener);
    }

    /**
     * 获取渠道登录参数
     *
     * @param datamap
     * @param listener
     */
    protected void getLoginParams(final HashMap<String, String> datamap, final BaseListener listener) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String dataJson = GsonUtil.GsonToString(datamap);
                HashMap<String, String> params = new HashMap<>();
                params.put("data", dataJson);
                String url = PolymerUrls.getInstance().getUrl(3, "user", "channel_loginParams");
                BaseResultInfo baseResultInfo = PolymerApiUtil.postNafCommonApi(commonInterface, url, params, BaseResultInfo.class);
                if (listener != null) {
                    if (baseResultInfo != null && baseResultInfo.getData() != null && !TextUtils.isEmpty(baseResultInfo.getData().getD())) {
                        listener.onResult(baseResultInfo.getData().getD());
                    } else {
                        listener.onResult("");
                    }
                }
            }
        });
    }

    /**
     * Verifies the channel login with the server on a background thread. The parameters go as JSON
     * under "data". A null or empty map stops here with no callback, so the game hears nothing. A
     * failed response or an empty user id reports a login failure; a user id equal to the current
     * one returns silently.
     */
    private void loginVerify(final Map<String, String> params, final IverifyListener iverifyListener) {
        if (params == null || params.isEmpty()) {
            JalvaLiaLogger.e(TAG, "参数为空,停止验证");
            return;
        }
        String dataJson = GsonUtil.GsonToString(params);
        final HashMap<String, String> datamap = new HashMap<>();
        datamap.put("data", dataJson);
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String url = PolymerUrls.getInstance().getUrl(3, "user", "login");

                ServerLoginResult result = PolymerApiUtil.postNafCommonApi(commonInterface, url, datamap, ServerLoginResult.class);
                JalvaLiaLogger.d(TAG, "lm_验证结果url:" + url);
                JalvaLiaLogger.d(TAG, "lm-验证结果:" + result);

                // A null response and a non-zero code are both failures; the server message is
                // toasted when present, otherwise a default text.
                if (result == null || result.getCode() != 0) {
                    if (result != null && result.getMsg() != null) {
                        UIUtil.toastShortOnMain(activity, result.getMsg());
                    } else {
                        UIUtil.toastShortOnMain(activity, "验证失败");
                    }
                    JalvaLiaLogger.i(TAG, "回调 cp 验证失败 code is not 0");
                    UIUtil.runUI(activity, new Runnable() {
                        @Override
                        public void run() {
                            globalListener.onLoginFailed("验证失败 code is not 0!");
                        }
                    });
                    return;
                }
                if (TextUtils.isEmpty(result.getUser_id())) {
                    JalvaLiaLogger.i(TAG, "回调 cp 验证失败 uid is null");

                    UIUtil.runUI(activity, new Runnable() {
                        @Override
                        public void run() {
                            globalListener.onLoginFailed("验证失败  uid is null!");
                        }
                    });
                    return;
                }
                String cur_userid = result.getUser_id();
                // A repeat verification for the user already logged in is dropped, so the game
                // does not get a second success or a second heartbeat start.
                if (cur_userid.equals(user_id)) {
                    JalvaLiaLogger.d(TAG, "cur_userid is equals userid");
                    return;
                }
                // Age, real-name status and visitor flag come from the channel's login map and
                // default to "0" when the channel does not supply them.
                String age = params.containsKey("age") ? params.get("age") : "0";
                String realNameStatus = params.containsKey("realNameStatus") ? params.get("realNameStatus") : "0";
                String isVisitors = params.containsKey("isVisitors") ? params.get("isVisitors") : "0";
                result.setAge(age);
                result.setAdultStatus(realNameStatus);
                result.setIsVisitors(isVisitors);
                user_id = cur_userid;
                // hasLogin and user_id are set here, before the success callback, so the game can
                // pay as soon as it receives onLoginSuc.
                hasLogin = true;
                JalvaLiaLogger.d("登录成功-hasLogin --> " + hasLogin);
                loginAndVerifySuc(result, iverifyListener);
            }
        });
    }

    public String getUser_id() {
        return user_id;
    }
    // 登录验证成功
    private void loginAndVerifySuc(final ServerLoginResult result, IverifyListener iverifyListener) {
        Map<String, String> resmap = new HashMap<>();
        // getThird_id is called without a null check, so the server must send at least an empty
        // string.
        if (!result.getThird_id().isEmpty()) {
            resmap.put("userId", result.getThird_id());
        } else {
            resmap.put("userId", user_id);
        }
        resmap.put("new_sign", result.getNew_sign());
        resmap.put("channelId", "" + getChannelId());
        String f_channel = result.getF_channel();
        if (TextUtils.isEmpty(f_channel)) {
            f_channel = getChannelName();
        }
        String channelVersion = getChannelVersion();
        // When the server names a different channel than this adapter, the version is reported as
        // "1.0" instead of this adapter's version.
        if (!f_channel.equals(getChannelName())) {
            channelVersion = "1.0";
        }
        resmap.put("channelName", f_channel);
        resmap.put("channelVersion", channelVersion);
        resmap.put("packageId", PolymerParams.getInstance().getFusionPackageId());
        resmap.put("timestamp", result.getTimestamp());
        resmap.put("guid", result.getGuid());
        resmap.put("cp_ext", result.getCp_ext());
        resmap.put("age", result.getAge());
        resmap.put("realNameStatus", result.getAdultStatus());
        resmap.put("isVisitors", result.getIsVisitors());
        Map<String, String> resultMap = null;
        if (iverifyListener != null) {
            resultMap = iverifyListener.onVerifySuccess(result);
        }
        if (iverifyListener != null && resultMap != null) {
            // putAll runs after the base keys are set, so keys returned by onVerifySuccess replace
            // the same keys built above.
            resmap.putAll(resultMap);
        }
        final String resultJson = GsonUtil.GsonToString(resmap);

        JalvaLiaLogger.w(TAG, "回调cp 登录验证成功:" + resultJson);
        // 登录后开启心跳上报
        reportHeart();
        UIUtil.runUI(activity, new Runnable() {
            @Override
            public void run() {
                globalListener.onLoginSuc(resultJson);
            }
        });
        handler.sendEmptyMessageDelayed(TYPE_CHECK_PACKAGE, 2000);
    }

    @Override
    public void logout(Activity activity, boolean isCallbackLogin) {
        JalvaLiaLogger.e(TAG, "logout!");
        if (!hasLogin) {
            JalvaLiaLogger.e(TAG, "还未登录!");
            return;
        }
        hasLogin = false;
        JalvaLiaLogger.i(TAG, "开始渠道sdk登出...");
        logoutChannel(activity, isCallbackLogin);
        removeHeart();
    }

    @Override
    public void submitData(Activity activity, final FusionUserExtraData params) {
        if (!hasInit) {
            JalvaLiaLogger.e(TAG, "has not init ");
            return;
        }
        // Creating, entering and level-up events go to the server on a background thread; a role
        // creation is also sent a second time as a level-up. Other types reach only the channel.
        final int dataType = params.getDataType();
        if ((dataType == FusionUserExtraData.TYPE_CREATE_ROLE || dataType == FusionUserExtraData.TYPE_ENTER_GAME || dataType == FusionUserExtraData.TYPE_LEVEL_UP)) {
            ThreadManager.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    DataDispatcher.sendData(commonInterface, params, user_id, dataType);
                    if (dataType == FusionUserExtraData.TYPE_CREATE_ROLE) {
                        DataDispatcher.sendData(commonInterface, params, user_id, FusionUserExtraData.TYPE_LEVEL_UP);
                    }
                }
            });
        }
        JalvaLiaLogger.i(TAG, "start submitChannelData!" + dataType);
        // The latest role is stored whatever the data type, so the heartbeat starts reporting
        // online time after the first call.
        roleParams = params;
        submitChannelData(activity, params);
    }

    @Override
    public final void pay(final Activity activity, final FusionPayParams params) {
        if (!hasInit) {
            UIUtil.toastShortOnMain(activity, "未初始化成功，停止支付!");
            JalvaLiaLogger.d(TAG, "未初始化成功,停止支付!");
            return;
        }
        if (!hasLogin) {
            UIUtil.toastShortOnMain(activity, "未登录成功，停止支付!");
            JalvaLiaLogger.d(TAG, "未登录成功,停止支付!");
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> headParams = new HashMap<>();
                // The default getChannelOrderSpecialParam returns null, and whatever GsonUtil
                // makes of that is sent as "ext".
                Map<String, String> channelParam = getChannelOrderSpecialParam(params);
                headParams.put("ext", GsonUtil.GsonToString(channelParam));
                headParams.put("user_id", user_id);
                headParams.put("server_id", params.getServerId());
                headParams.put("server_name", params.getServerName());
                headParams.put("role_id", params.getRoleId());
                headParams.put("role_name", params.getRoleName());
                headParams.put("role_level", params.getRoleLevel() + "");
                headParams.put("amount", params.getTotalPrice() + "");
                headParams.put("notify_url", params.getCallBackUrl());
                headParams.put("callback_info", params.getExtension());
                headParams.put("cp_product_id", params.getProductId());
                String url = PolymerUrls.getInstance().getUrl(3, "pay", "make_order");
                IOrder baseOrderId = PolymerApiUtil.postNafCommonApi(commonInterface, url, headParams, getOrderClass());
                // A failed order is reported to the game as a payment failure tagged with the
                // game's order id, so the game always hears back.
                if (baseOrderId == null || baseOrderId.getCode() != 0) {
                    JalvaLiaLogger.e(TAG, "订单获取失败 order:" + baseOrderId);
                    UIUtil.toastShortOnMain(activity, baseOrderId == null ? "订单获取失败" : baseOrderId.getMsg() + "");
                    new MyPayListener(params.getOrderId()).onPayFail("支付失败");
                    return;
                }
                JalvaLiaLogger.i(TAG, "order:" + baseOrderId);
                // 服务器下单成功
                params.setNafOrder(baseOrderId);

                //获取H5支付链接，如果渠道走H5支付请直接使用使用此链接
                String h5PayUrl = get_url(params);
                JalvaLiaLogger.i(TAG, "h5PayUrl:" + h5PayUrl);
                params.setH5PayUrl(h5PayUrl);
                Message message = new Message();
                if (baseOrderId.isChapy()) {
                    // get_url is called a second time here, with new timestamps, so this URL can
                    // differ from the H5 URL stored on params just above.
                    String Chapay_url = get_url(params);
                    JalvaLiaLogger.i(TAG, "Chapay_url:" + Chapay_url);
                    String chaParams[] = new String[3];
                    chaParams[0] = Chapay_url;
                    chaParams[1] = params.getFusionOrder().getOrder_id();
                    chaParams[2] = params.getOrderId();
                    message.what = TYPE_CHA_PAY;
                    message.obj = chaParams;
                } else {
                    message.what = TYPE_PAY_CHANNEL;
                    message.obj = params;
                }
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 获取支付url
     *
     * @param params
     * @return
     */
    public String get_url(FusionPayParams params) {
        Map<String, String> param = PolymerApiUtil.getHeadInfo(this);
        param.put("uid", getUser_id());
        param.put("server_id", params.getServerId());
        param.put("server_name", params.getServerName());
        param.put("role_id", params.getRoleId());
        param.put("user_name", params.getRoleName());
        param.put("fee", params.getTotalPrice() + "");
        param.put("callback_info", params.getFusionOrder().getOrder_id());
        param.put("app_package", PolymerParams.getInstance().getFusionGameName());
        param.put("app_name", PolymerParams.getInstance().getFusionGameName());
        param.put("device", PhoneInfo.getInstance(FusionCommonSdk.getInstance().getContext()).deviceInfo);
        param.put("platform", getChannelVersion());
        param.put("system_language", PhoneInfo.getInstance(FusionCommonSdk.getInstance().getContext()).lang);
        param.put("timestamp", System.currentTimeMillis() + "");
        param.put("sdk", "android");
        param.put("cpOrderId", params.getOrderId());
        param.put("game_id", PolymerParams.getInstance().getFusionPfGameId());
        param.put("is_majia", "0");
        param.put("notify_url", PolymerUrls.getInstance().getUrl(3, "notify", "daqian"));
        String sign = param.get("uid") + param.get("server_id") + param.get("server_name") + param.get("role_id")
                + param.get("callback_info") + param.get("notify_url") + param.get("timestamp") + PolymerParams.getInstance().getNafPfKey();
        sign = MD5Provider.md5string(sign);
        param.put("sign", sign);
        String p = GsonUtil.GsonToString(param);
        JalvaLiaLogger.d("jalvalia_sdk", "参数加密前:" + p);
        // The key uses seconds while the signed timestamp above is in milliseconds; ts is sent in
        // the URL so both sides can derive the same key.
        String ts = System.currentTimeMillis() / 1000 + "";
        String ts_md5 = MD5Provider.md5string(ts);
        ts_md5 = ts_md5 + ts_md5;
        // The digest is doubled and the doubled string quadrupled, so it is repeated eight times.
        // The loop below takes every fifth character, at indices 0, 5, 10 and so on, and stops at
        // 16 characters. The last index needed is 75, so any digest of at least 10 characters (8 ×
        // 10 = 80) yields a full 16-character key.
        ts_md5 = ts_md5 + ts_md5 + ts_md5 + ts_md5;
        String key = new String();
        char k;
        final int max = ts_md5.length();
        for (int a = 0; a <= max - 1; a += 5) {
            if (key.length() >= 16) {
                break;
            }
            k = ts_md5.charAt(a);
            key += k;
        }
        String encrypted = Encryption.encrypt(p, key);
        StringBuffer url = new StringBuffer();
        url.append(PolymerUrls.getInstance().getUrl(5, "wap", ""));
        url.append("&p=" + encrypted);
        url.append("&ts=" + ts);
        return url.toString();
    }

    /**
     * Response type for the order request. Subclasses can override it to parse channel-specific
     * order fields, provided the type implements IOrder.
     */
    protected Class<? extends IOrder> getOrderClass() {
        return BaseOrderId.class;
    }

    @Override
    public void exit(final Activity activity) {
        dialogListener dialogCallback = new dialogListener() {
            @Override
            public void clickConfirm() {
                hasLogin = false;
                JalvaLiaLogger.d(TAG, "回调cp 点击了确认退出");
                UIUtil.runUI(activity, new Runnable() {
                    @Override
                    public void run() {
                        globalListener.onExit();
                    }
                });
            }

            @Override
            public void clickCancel() {
                JalvaLiaLogger.d(TAG, "点击了取消退出");
            }

            @Override
            public void onDismiss() {
                JalvaLiaLogger.d(TAG, "退出对话框消失");
            }
        };

        if (!hasInit || !exitChannel(activity, dialogCallback)) {
            //使用自己的对话框
            JalvaLiaLogger.d(TAG, "exitNormal");
            new NoticeDialog(activity, "确认退出", "继续游戏", "退出游戏", dialogCallback).show(NoticeDialog.TYPE_EXIT);
        }
    }

    @Override
    public String getGamePackageId() {
        return PolymerParams.getInstance().getFusionPackageId();
    }

    @Override
    public String getTf_planId() {
        return PolymerParams.getInstance().getTf_planId();
    }

    @Override
    public void uploadAccountTimes(Activity activity, long onlineTime) {

    }

    /**
     * 查询实名认证信息
     *
     * @param activity
     * @param realNameInfo
     */
    public void checkRealNameInfo(Activity activity, CheckRealNameInfo realNameInfo) {

    }

    public void onGetRealNameInfo(Activity activity, RealNameCallback callback) {

    }

    @Override
    public String getModuleName() {
        return moduleName;
    }

    @Override
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Heartbeat step: asks the server whether the current user is banned. The payload under data.d
     * is decrypted with a key derived from data.ts, and a decrypted code of 1001 logs the user out
     * on the UI thread with no re-login callback. An empty response is ignored, and JSON errors
     * are only logged.
     */
    private void checkAccountStatus() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> headParams = new HashMap<>();
                headParams.put("user_id", getUser_id());
                Log.e(TAG, "checkAccountStatus");
                String url = PolymerUrls.getInstance().getUrl(3, "user", "forbids");
                String forbids = PolymerApiUtil.postNafDataApi(commonInterface, url, headParams);
                JalvaLiaLogger.d("checkAccountStatus result=" + forbids);
                if (TextUtils.isEmpty(forbids)) {
                    return;
                }
                try {
                    JSONObject result_json = new JSONObject(forbids);
                    if (result_json.has("data")){
                        JSONObject dataJsonObject = result_json.getJSONObject("data");
                        String d_data = dataJsonObject.getString("d");
                        String ts = dataJsonObject.getString("ts");
                        String ts_md5 = MD5Provider.md5string(ts);
                        String key = ts_md5 + ts_md5;
                        // The key is the doubled MD5 of the server's ts passed through getEncKey
                        // with the current time in milliseconds; the last 13 characters of that
                        // result are then removed before decrypting.
                        key = PolymerApiUtil.getEncKey(key, System.currentTimeMillis() + "");
                        key = key.substring(0, key.length() - 13);
                        forbids = Encryption.decrypt(d_data, key);
                        Log.e(TAG, forbids);
                        result_json = new JSONObject(forbids);
                        // 账号封禁
                        if (result_json.getInt("code") == 1001) {
                            UIUtil.runUI(activity, () -> logout(activity, false));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Reports the user's online time and applies the same decrypt-and-1001 logout rule as
     * checkAccountStatus. Unlike it, this runs on the caller's thread and calls logout directly
     * instead of posting to the UI thread.
     */
    protected void uploadOnlineTimes() {
        Log.e(TAG, "uploadMonitorLog");
        Map<String, String> headParams = new HashMap<>();
        headParams.put("user_id", getUser_id());
        headParams.put("game_id", PolymerParams.getInstance().getFusionGameId());
        String url = PolymerUrls.getInstance().getUrl(4, "user", "user_online_time");
        String onlineTime = PolymerApiUtil.postNafDataApi(commonInterface, url, headParams);
        if (TextUtils.isEmpty(onlineTime)) {
            return;
        }
        try {
            JSONObject result_json = new JSONObject(onlineTime);
            if (result_json.has("data")) {
                JSONObject dataJsonObject = result_json.getJSONObject("data");
                String d_data = dataJsonObject.getString("d");
                String ts = dataJsonObject.getString("ts");
                String ts_md5 = MD5Provider.md5string(ts);
                String key = ts_md5 + ts_md5;
                key = PolymerApiUtil.getEncKey(key, System.currentTimeMillis() + "");
                key = key.substring(0, key.length() - 13);
                onlineTime = Encryption.decrypt(d_data, key);
                Log.e(TAG, onlineTime);
                result_json = new JSONObject(onlineTime);
                if (result_json.getInt("code") == 1001) {
                    logout(activity, false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    protected abstract void changeLogo(String url);

    /**
     * 子类实现
     *
     * @param baseUrl
     */
    protected void onSetUrl(String baseUrl) {

    }

    protected abstract void onCreate(Application app);

    protected abstract void initChannel(Activity activity, initListener listener);

    protected abstract void loginChannel(Activity activity, loginStateListener loginListener);

    protected abstract void logoutChannel(Activity activity, boolean isCallbackLogin);

    /**
     * Called by loadAdVideo with a new GMAdVideoListener; the subclass reports results through it.
     */
    protected abstract void videoChannel(Activity activity, GMAdVideoListener videoListener);

    /**
     * 渠道支付
     *
     * @param activity
     * @param params
     * @param iPayListener
     */
    protected abstract void payChannel(Activity activity, FusionPayParams params, payListener iPayListener);

    protected abstract void submitChannelData(Activity activity, FusionUserExtraData params);

    /**
     * 退出渠道游戏
     *
     * @param activity
     * @param callback
     * @return 是否执行退出
     */
    protected abstract boolean exitChannel(Activity activity, dialogListener callback);

    /**
     * 渠道支付需要上送给服务器的特殊参数(有些渠道需要在创建订单的时候，发送附加参数给渠道服务器)
     *
     * @param params
     * @return
     */
    protected Map<String, String> getChannelOrderSpecialParam(FusionPayParams params) {
        return null;
    }

    /**
     * 颗粒度
     * 子渠道标识，肯能为null
     *
     * @return
     */
    protected abstract Map<String, String> getTfChannelMap();

    public void initStatisticsSdkType(int openUpData)
    {

    }

    /**
     * Activation check triggered by a first-install init response. It sends the stored "new_add"
     * flag, which defaults to "1" on first run. An equal_date value in the response is saved as
     * "open_updata" and passed to initStatisticsSdkType. "new_add" is then set to "0" whether or
     * not the request succeeded.
     */
    protected void checkStatisticsSDK() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String newAdd = SharePreferencesUtil.getString(activity, "new_add", "1");
                JalvaLiaLogger.v(TAG, newAdd + "-->   iFirstInstall");
                Map<String, String> headParams = new HashMap<>();
                headParams.put("newadd", newAdd);
                String url = PolymerUrls.getInstance().getUrl(3, "check", "active");
                LogStatus logStatus = PolymerApiUtil.postNafCommonApi(commonInterface, url, headParams, LogStatus.class);
                if (logStatus != null) {
                    try {
                        if (logStatus.getData() != null && logStatus.getData().getD() != null) {
                            JSONObject jsonObject = new JSONObject(logStatus.getData().getD());
                            if (jsonObject.has("equal_date")) {
                                int openUpData = jsonObject.getInt("equal_date");
                                JalvaLiaLogger.v("jalvalia_sdk", "openUpData:" + openUpData);
                                SharePreferencesUtil.setString(activity, "open_updata", "" + openUpData);
                                initStatisticsSdkType(openUpData);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // 标记为非首次安装
                SharePreferencesUtil.setString(activity, "new_add", "0");
            }
        });
    }

    /**
     * 初始化失败
     *
     * @param msg 错误信息
     */
    protected final void channelInitFail(final String msg) {
        final String ret;
        if (TextUtils.isEmpty(msg)) {
            ret = "无信息";
        } else {
            ret = msg;
        }
        if (android.os.Looper.getMainLooper() == android.os.Looper.myLooper()) {
            if (globalListener != null) {
                globalListener.initFailed(ret);
            }
        } else {
            UIUtil.runUI(activity, new Runnable() {
                @Override
                public void run() {
                    if (globalListener != null) {
                        globalListener.initFailed(ret);
                    }
                }
            });
        }
    }

    /**
     * 初始化成功
     */
    protected final void channelInitSuccess(Map<String, String> initData) {
        connectServer();
    }

    /**
     * 渠道登录成功
     */
    protected final void channelLoginSuccess(Map<String, String> loginParams) {
        JalvaLiaLogger.i(TAG, "渠道登录成功,开始验证...");
    }

    /**
     * 渠道登录失败
     */
    protected final void channelLoginFail() {
    }

    /**
     * 渠道支付成功
     */
    protected final void channelPaySuccess() {
    }

    /**
     * 渠道支付失败
     */
    protected final void channelPayFail() {
    }

    /**
     * 上报角色在线时长
     *
     * @param roleData
     */
    protected void uploadOnlineTimes(final FusionUserExtraData roleData) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "uploadMonitorLog");
                Map<String, String> headParams = new HashMap<>();
                headParams.put("user_id", getUser_id());
                headParams.put("game_id", PolymerParams.getInstance().getFusionGameId());
                headParams.put("role_id", roleData.getRoleId());
                headParams.put("server_id", roleData.getServerId());
                String url = PolymerUrls.getInstance().getUrl(3, "role", "total_time");

                String onlineTime = PolymerApiUtil.postNafDataApi(commonInterface, url, headParams);
                if (TextUtils.isEmpty(onlineTime)) {
                    return;
                }
                try {
                    JSONObject updateJsonObject = new JSONObject(onlineTime);
                    // 心跳相应更换logo
                    if (updateJsonObject.has("data")) {
                        JSONObject dataJsonObject = updateJsonObject.getJSONObject("data");
                        String d_data = dataJsonObject.getString("d");
                        String ts = dataJsonObject.getString("ts");
                        String ts_md5 = MD5Provider.md5string(ts);
                        String key = ts_md5 + ts_md5;
                        key = PolymerApiUtil.getEncKey(key, System.currentTimeMillis() + "");
                        key = key.substring(0, key.length() - 13);
                        String datajson = Encryption.decrypt(d_data, key);
                        JSONObject datajsonobject = new JSONObject(datajson);
                        Log.e(TAG, "心跳 dataJsonResult= " + datajsonobject);
                        changeLogo(datajsonobject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 渠道上传日志信息
     *
     * @param params 上传参数
     */
    protected void uploadMonitorLog(Map<String, String> params) {
        Log.e(TAG, "uploadMonitorLog");
        String url = PolymerUrls.getInstance().getUrl(3, "tf_log", "loading_tf_log");
        PolymerApiUtil.postNafCommonApi(getChannelName(), getChannelVersion(), url, params, LogStatus.class);
    }

    /**
     * 渠道上传监测子渠道数据
     *
     * @param params
     */
    protected void uploadMonitorChannel(Map<String, String> params) {
        Log.e(TAG, "uploadMonitorChannel");
        JalvaLiaLogger.d("motitor_sdk", "uploadMonitorChannel = " + params);

        tfChannelMap = params;
    }

    /**
     * 渠道上传监测浮动监测
     *
     * @param params
     */
    protected void uploadMonitorActivity(Map<String, String> params) {
        Log.e(TAG, "uploadMonitorActivity");
        String url = PolymerUrls.getInstance().getUrl(3, "channel", "hclv_active_change");
        Log.e(TAG, "uploadMonitorActivity url=" + url);
        PolymerApiUtil.postNafCommonApi(getChannelName(), getChannelVersion(), url, params, LogStatus.class);
    }

    /**
     * 获取浮点服务器的请求的基本链接
     *
     * @return
     */
    protected final String getBaseUrl() {
        return PolymerUrls.getInstance().getBaseUrl(3);
    }

    /**
     * 查询渠道订单状态
     *
     * @param orderId
     * @param callBackListener
     */
    protected void checkOrderStatus(final String orderId, final BaseListener callBackListener) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> headParams = new HashMap<>();
                headParams.put("order_id", orderId);
                headParams.put("game_id", PolymerParams.getInstance().getFusionGameId());
                headParams.put("pf_game_id", PolymerParams.getInstance().getFusionPfGameId());
                headParams.put("package_id", getGamePackageId());
                headParams.put("channel", getChannelName());
                String url = PolymerUrls.getInstance().getUrl(3, "order", "channel_order_query");
                LogStatus logStatus = PolymerApiUtil.postNafCommonApi(commonInterface, url, headParams, LogStatus.class);
                if (callBackListener != null) {
                    if (logStatus != null && logStatus.getData() != null && logStatus.getData().getD() != null) {
                        callBackListener.onResult(logStatus.getData().getD());
                    } else {
                        callBackListener.onResult("");
                    }
                }
            }
        });
    }

    /**
     * 获取广告视频结果
     */
    private Future<AdVideoResult> getAdVideoResult() {
        return ThreadManager.getInstance().getThreadPool().submit(new Callable<AdVideoResult>() {
            @Override
            public AdVideoResult call() throws Exception {
                Map<String, String> headParams = new HashMap<>(2);
                AdVideoResult adVideoResult = PolymerApiUtil.postNafCommonApi(commonInterface, PolymerUrls.getInstance().getUrl(3, "tf", "gro_more_adv"), headParams, AdVideoResult.class);
                String url = adVideoResult.buildJson();
                AdVideoBean.getInstance().init(url);
                return adVideoResult;
            }
        });
    }

    /**
     * 拉起广告视频接口
     *
     * @param activity
     */
    @Override
    public void loadAdVideo(Activity activity) {
        JalvaLiaLogger.d(TAG, "调起广告视频接口");
        EventController.EventLog("load_ad_video_begin", "adevent");
        this.videoChannel(activity, new GMAdVideoListener());
    }

    /**
     * Turns the channel's ad video results into JSON for the game. Load failure and ad close both
     * call onAdVideo with the same format. For example, status 0 and msg "ok" give
     * {"code":"0","msg":"ok"}, with the code written as a string.
     */
    public class GMAdVideoListener implements adVideoListener {
        private int statusCode;

        @Override
        public void onRewardVideoLoadFail(int statusCode, String msg) {
            // The status is stored in a field because getRmsg reads it; one instance serves one
            // loadAdVideo call, so overlapping results do not mix.
            this.statusCode = statusCode;
            JalvaLiaLogger.e("lmplugin_sdk", "回调cp 播放失败:" + msg);
            UIUtil.runUI(activity, new Runnable() {
                @Override
                public void run() {
                    globalListener.onAdVideo(getRmsg(msg));
                }
            });
        }

        @Override
        public void onRewardedAdClosed(int statusCode, String msg) {
            this.statusCode = statusCode;
            JalvaLiaLogger.w("lmplugin_sdk", "回调cp 播放完成:" + msg);
            UIUtil.runUI(activity, new Runnable() {
                @Override
                public void run() {
                    JalvaLiaLogger.w("lmplugin_sdk", "回调cp 播放完成 onAdVideo");
                    globalListener.onAdVideo(getRmsg(msg));
                }
            });
        }

        protected String getRmsg(String msg) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", "" + statusCode);
                jsonObject.put("msg", msg);
            } catch (Exception e) {
                JalvaLiaLogger.Ex(TAG, e);
            }
            return jsonObject.toString();
        }
    }

    /**
     * Wraps a channel payment result with the game's order id given at construction. Success and
     * failure both reach the game as {"orderId":..., "ext":msg} on the UI thread.
     */
    private class MyPayListener implements payListener {
        private String orderId;

        public MyPayListener(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public void onPaySuc(final String msg) {
            JalvaLiaLogger.w(TAG, "回调cp 支付成功:" + msg);
            UIUtil.runUI(activity, new Runnable() {
                @Override
                public void run() {
                    globalListener.onPaySuc(getRmsg(msg));
                }
            });
        }

        @Override
        public void onPayFail(final String msg) {
            JalvaLiaLogger.w(TAG, "回调cp 支付失败:" + msg);
            UIUtil.runUI(activity, new Runnable() {
                @Override
                public void run() {
                    globalListener.onPayFail(getRmsg(msg));
                }
            });
        }

        protected String getRmsg(String msg) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("orderId", orderId);
                jsonObject.put("ext", msg);
            } catch (Exception e) {
                JalvaLiaLogger.Ex(TAG, e);
            }
            return jsonObject.toString();
        }
    }

    /**
     * Set only by a type 1 restriction and never cleared here, so login stays blocked for the rest
     * of the process once it is set.
     */
    boolean hasLimit = false;

    //根据规则设置禁止游戏，禁止登录相关操作
    SubPackageController.Listener subControllerlistener = new SubPackageController.Listener() {
        @Override
        public void onRestrict(int type, String msg) {
            if (type == 1) {
                if (TextUtils.isEmpty(msg)) {
                    UIUtil.toastShortOnMain(activity, "游戏异常，请咨询开发商...");
                } else {
                    UIUtil.toastShortOnMain(activity, msg);
                }
                hasLimit = true;
                hasLogin = false;
                if (globalListener != null) {
                    //登出
                    globalListener.onLogout(false);
                }
            } else if (type == 2) {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    };

}
