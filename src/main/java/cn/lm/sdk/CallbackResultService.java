/*
 * Holds the SDK's process-wide state in static fields: the init result, the current session, login
 * and init flags, callbacks and role data, all reachable without a bound service instance. The
 * network init path posts the app id and key, parses the reply into initResult and, on code 0,
 * loads a saved user, marks the SDK initialised, requests a one-key phone token, reports success
 * and loads the floating ball. The local init path rebuilds initResult from cached JSON and shows
 * any notice. Two static daemon timers are started at most once each and are cancelled when the
 * service is destroyed.
 */
package cn.lm.sdk;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.lm.sdk.apiAndCallback.ApiClient;
import cn.lm.sdk.apiAndCallback.ChargeCallback;
import cn.lm.sdk.apiAndCallback.CommonCallBack;
import cn.lm.sdk.apiAndCallback.InitCallback;
import cn.lm.sdk.apiAndCallback.LoginCallback;
import cn.lm.sdk.db.UserDataBase;
import cn.lm.sdk.entry.InitNotice;
import cn.lm.sdk.entry.InitResult;
import cn.lm.sdk.entry.RoleData;
import cn.lm.sdk.entry.Session;
import cn.lm.sdk.entry.UserInfo;
import cn.lm.sdk.http.HttpRequestManager;
import cn.lm.sdk.http.ResponseErrorListener;
import cn.lm.sdk.http.ResponseListener;
import cn.lm.sdk.ui.TipsDialog;
import cn.lm.sdk.ui.floatView.FlyingBall;
import cn.lm.sdk.util.DialogHelper;
import cn.lm.sdk.util.FileUtil;
import cn.lm.sdk.util.ToastUitl;
import cn.lm.sdk.util.Utils;

import com.module.onekey.sdk.OneKeyMannage;
import com.module.onekey.sdk.OneKeyVerifyListener;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

import java.util.Timer;
import java.util.TimerTask;

public class CallbackResultService extends Service {
    /**
     * Shared by both init paths; the local path caches it and returns it without reading the file
     * again, while the network path overwrites it on every response, even a failed one.
     */
    public static InitResult initResult;
    /**
     * Filled by autoLoadUser only while it is still null, so an existing session is never replaced
     * there.
     */
    public static Session mSession;
    public static boolean isLogin;
    public static boolean isInit;
    public static LoginCallback loginCallBack;
    public static CommonCallBack commonCallBack;
    public static ChargeCallback chargeCallBack;
    public static String channelName;
    public static RoleData roleData;

    public static boolean isAutoPhoneLogin;  // 是否自动使用本机号码登陆
    public static boolean isLoginPArtCheckPermission; // 是否是登录过程中使用请求权限窗口音

    @Override
    public void onCreate() {
        super.onCreate();
        JalvaLiaLogger.d("CallbackResultService onCreate");
    }

    /** 将当前服务变为前台服务 */
    private void startForeground() {
        try {
            // The same id names the channel and the notification builder, so the notification is
            // attached to the channel created just below.
            String id = getPackageName() + ".fusion";
            String name = Utils.getAppName(this);

            // 8.0及以上版本创建通知渠道
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.createNotificationChannel(channel);
                startForeground(1, new NotificationCompat.Builder(this, id).build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        // false keeps the current notification rather than removing it. The timers are stopped
        // next so that neither keeps firing after the service is gone.
        stopForeground(false);
        JalvaLiaLogger.d("CallbackResultService onDestroy");
        stopRedDotTask();
        stopLoggerTask();
        super.onDestroy();
    }

    /** 定时查询是否有红点 */
    private static Timer redDotTimer;
    public static void startRedDotTask(Context c) {
        JalvaLiaLogger.d("startRedDotTask");
        // The null guard makes repeated calls no-ops, so only one timer exists; true gives it a
        // daemon thread.
        if(redDotTimer == null ) {
            RedDotTimerTask task = new RedDotTimerTask(c);
            redDotTimer = new Timer (true);
            // Runs at once, then every 10 * 60 * 1000 = 600000 ms, which is ten minutes.
            redDotTimer.schedule(task, 0, 10 * 60 * 1000);
        }
    }

    /**
     * This is an instance method, yet it clears the static field, so a later startRedDotTask call
     * can create a fresh timer.
     */
    public void stopRedDotTask() {
        if (redDotTimer != null){
            redDotTimer.cancel();
            redDotTimer = null;
        }
    }

    /**
     * Keeps the context it is given; each run only writes a log line.
     */
    private static class RedDotTimerTask extends TimerTask {
        private Context mContext;
        public RedDotTimerTask(Context c) {
            mContext = c;
        }
        @Override
        public void run() {
            JalvaLiaLogger.d("RedDotTimerTask run");
        }
    }

    /** 定时发送悬浮窗口日志和登陆注册日志 (1 * 60 * 1000 * 3) */
    private static Timer loggerTimer;
    public static void startLoggerTask(Context c) {
        if (loggerTimer == null) {
            LoggerTimerTask task = new LoggerTimerTask(c);
            loggerTimer = new Timer(true);
            // First upload runs immediately, then every 3 * 60 * 1000 = 180000 ms, which is three
            // minutes.
            loggerTimer.schedule(task, 0, 3 * 60 * 1000);
        }
    }

    public void stopLoggerTask() {
        if (loggerTimer != null) {
            loggerTimer.cancel();
            loggerTimer = null;
        }
    }

    private static class LoggerTimerTask extends TimerTask {
        private Context mContext;
        public LoggerTimerTask(Context c) {
            mContext = c;
        }

        @Override
        public void run() {
            // Each tick uploads the float-view, login/register and menu logs in that order, on the
            // timer's own thread.
            ApiClient.getInstance(mContext).sendFloatViewLog();
            ApiClient.getInstance(mContext).sendLoginRegisterLog();
            ApiClient.getInstance(mContext).sendMenuLog();
        }

    }

    /** 初始化后加载用户信息 */
    public static void autoLoadUser(Context context) {
        // Picks the first stored session. Failing that, it builds a session from the file-stored
        // user name and password and writes it to the database. If neither source exists, mSession
        // stays null.
        UserDataBase db = UserDataBase.getInstance(context);
        if (mSession == null) {
            Session[] sessions = db.getAllSessions();
            if (sessions != null && sessions.length > 0) {
                JalvaLiaLogger.d("sessions==");
                mSession = sessions[0];
            } else {
                UserInfo userInfo = FileUtil.getUserInfo(context);
                JalvaLiaLogger.d("userInfo==userInfo");
                if (userInfo != null) {
                    mSession = new Session();
                    mSession.userName = userInfo.getUserName();
                    mSession.password = userInfo.getUserPassword();
                    // Writing it back means the next call finds it among the database sessions
                    // instead of rereading the file.
                    db.update(mSession);
                }
            }
        } else {
            // Reached when a session is already loaded; nothing is changed.
            JalvaLiaLogger.d("init no user");
        }
    }

    protected static void downloadFloatImages(Context context) {

    }

    /** 初始化数据 */
    protected static void getInitData(final boolean downloadOfflineResourse, final Activity context, String appId, final String appKey, final InitCallback initCallBack) {
        // POSTs to the URL that ApiClient.init builds from appId and appKey, with no body
        // parameters; one of the two listeners below handles the outcome.
        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST,
                ApiClient.getInstance(context).init(appId, appKey), null,
                new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                initResult = InitResult.parseJson(data);
                if (initResult != null && initResult.getCode() == 0) {
                    FileUtil.getUserInfo(context);
                    autoLoadUser(context);

                    // Set before the token request and the success callback, so code reacting to
                    // the callback already sees the SDK as initialised.
                    isInit = true;

                    // 获取本机运营商token
                    getAutoPhoneLoginToken(context);

                    initCallBack.callback(0, "初始化成功,外部");

                    // 加载悬浮窗
                    FlyingBall.getInstance().load(context, initResult);

                } else {
                    isInit = false;
                    // A null initResult means the reply could not be parsed and gives the network
                    // message; otherwise the server's own message is shown. The callback then
                    // receives code 1.
                    ToastUitl.ToastMessage(context, initResult == null ? "网络异常, 初始化失败" : "初始化失败, " + initResult.getMessage());
                    initCallBack.callback(1, "初始化失败");
                }
                JalvaLiaLogger.d("getInitData initResult:" + initResult);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(Exception e) {
                // Transport errors report code 1 with the exception message appended, and only
                // when a callback was supplied.
                if(initCallBack != null) {
                    initCallBack.callback(1, "初始化失败" + e.getMessage());
                }

            }
        });
    }

    protected static void getAutoPhoneLoginToken(Context context) {

        // Results from the one-key module arrive asynchronously through this listener.
        OneKeyMannage.getInstance().init(context, new OneKeyVerifyListener() {

            @Override
            public void onResult(int onTokenFlag, int code, String message, String operator, String extra) {
                // The accepted code depends on the flag: 7000 when onTokenFlag is 0, and 30000
                // otherwise. Both cases also need phoneAuth == 1 in the init result. In this file
                // isAutoPhoneLogin is only ever set to true here.
                if (onTokenFlag == 0) {
                    if (code == 7000) {
                        if (initResult != null &&
                                initResult.getPhoneAuth() == 1) {
                            isAutoPhoneLogin = true;
                            Log.d("jalvalia_sdk", "isAutoPhoneLogin:" + isAutoPhoneLogin);
                        }
                    }
                } else {
                    if (code == 30000) {
                        if (initResult != null &&
                                initResult.getPhoneAuth() == 1) {
                            isAutoPhoneLogin = true;
                            Log.d("jalvalia_sdk", "isAutoPhoneLogin:" + isAutoPhoneLogin);
                        }
                    }
                }
                // Logged for every result, including the ones that do not enable phone login.
                JalvaLiaLogger.d("getToken code=" + code + ", message=" + message +
                        ", operator=" + operator + ", 个推的gyuid(extra)=" + extra);
            }

            @Override
            public void onClicked(boolean success) {

            }

            @Override
            public void onEvent(int Code, String value) {

            }
        });

    }

    /** 获取本地初始化数据 */
    public static synchronized InitResult getInitData(Activity context) {
        // Synchronized on the class, so concurrent callers parse the cached JSON once; later calls
        // return the cached object.
        if (initResult == null) {
            String json = FileUtil.getInitData(context);
            initResult = InitResult.parseJson(json);
            // If parsing yields null, null is returned and initResult stays null, so the next call
            // reads the file again.
            if (initResult != null) {
                if (initResult.getCode() == 0) {
                    // isInit is set before the notice is shown and the user is loaded.
                    isInit = true;
                    showInitNotice(context, initResult.getInitNotice());
                    autoLoadUser(context);

                } else {
                    // A non-zero code is discarded rather than cached, so later calls retry from
                    // the file.
                    initResult = null;
                    return null;
                }
            }
        }
        return initResult;
    }

    /** 处理公告栏 */
    private static void showInitNotice(final Activity context, final InitNotice initNotice) {
        // Without a notice nothing is logged or shown.
        if (initNotice == null) {
            return;
        }

        // 公告日志
        ApiClient.getInstance(context).sendNoticeLog(0, initNotice.getId(), "0");

        // 如果是横竖屏图片，则直接显示图片式公告栏
        String img = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? initNotice.getImage() : initNotice.getLandImage();
        // The image is chosen by orientation, portrait image or landscape image. A non-empty image
        // shows the ad-style dialog and skips the text dialog entirely. Log type 0 has already
        // been sent for display; type 1 is sent only on a confirmed link.
        if (!TextUtils.isEmpty(img)) {
            DialogHelper.showNoticeAdDialog(context, img, initNotice.getUrl(), initNotice.getTitle());
            return;
        }

        // The button text signals whether confirming opens a link.
        final boolean hasUrlJump = !TextUtils.isEmpty(initNotice.getUrl());
        String btnText = hasUrlJump ? "查看详情" : "好的, 我知道了";
        TipsDialog dialog = DialogHelper.showTipsOnlyNoCancel(context,
                initNotice.getTitle(), initNotice.getContent(), btnText);
        dialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
            @Override
            public void onConfirm() {
                // With no URL the listener does nothing on confirm.
                if (hasUrlJump) {
                    // 公告日志
                    ApiClient.getInstance(context).sendNoticeLog(1, initNotice.getId(), "0");

                    // urlType "1" opens the URL in an external viewer through ACTION_VIEW. Any
                    // other value, null included, opens CommonWebviewActivity with the URL under
                    // "webview_url" and flag 1.
                    if ("1".equals(initNotice.getUrlType())) {
                        // 处理系统跳转
                        Uri uri = Uri.parse(initNotice.getUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } else {
                        // 处理webView
                        Intent intent = new Intent(context, CommonWebviewActivity.class);
                        intent.putExtra("webview_url", initNotice.getUrl());
                        intent.putExtra("flag", 1);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }
}
