/*
 * Shows a full-screen Activity that hosts an X5WebView game page and bridges it to the
 * H5SdkInterfaceImpl singleton. onCreate sets the window flags, inflates the layout, builds the
 * web view and asks the SDK for the page URL; init then registers an ISdkListener that turns SDK
 * results into jsBridge script calls. All web-view work passes through a main-looper handler as
 * Messages keyed by the TYPE_ constants: URL loads, script runs, toasts and login retries. The
 * initSuccess and hasLogout flags are shared between the listener and askLogin. The remaining
 * lifecycle callbacks are forwarded to the SDK and the web view.
 */
package com.evtalix.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.game.base.lib.ISdkListener;
import com.game.base.lib.SdkCallback;
import com.game.base.lib.H5SdkInterfaceImpl;
import com.evtalix.sdk.common.JSCode;
import com.evtalix.sdk.new_web.AndroidBug5497Workaround;
import com.evtalix.sdk.new_web.H5WebViewManager;
import com.evtalix.sdk.new_web.X5WebView;
import com.evtalix.sdk.utils.LMH5GameLogger;
import com.evtalix.sdk.utils.ResourceUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * web容器界面
 */
public class H5GameActivity extends Activity {
    /**
     * Each of these values is the message what code for exactly one case in the handler's
     * handleMessage.
     */
    private final int TYPE_LOAD_H5_URL = 1;//加载h5地址
    private final int TYPE_LOAD_H5_JS = 2;//执行h5的js方法
    private final int TYPE_TOAST_MSG = 3;
    private final int TYPE_LOGIN = 4;

    /**
     * Set by onLogout and never reset, so after the first logout every later login result is
     * cached through cacheUserData.
     */
    boolean hasLogout = false;
    private ImageView mImageView;
    private X5WebView mWebView;
    /**
     * Becomes true only in initSuc; askLogin reads it to decide between logging in now and
     * retrying.
     */
    boolean initSuccess = false;
    private H5ViewRefreshReceiver h5ViewRefreshReceiver;
    private int isInitWebView = -1;
    /**
     * Read with Boolean.parseBoolean, so only "true", ignoring case, enables X5; null or any other
     * text gives false.
     */
    private String x5Init = "false";

    /**
     * 初始化webview并加载地址
     */
    private void initWebview() {
        // mImageView has to be looked up before this call, since it is passed into initWebView and
        // later hidden when the page finishes loading.
        mWebView = (X5WebView) H5WebViewManager.getInstance().initWebView(this, Boolean.parseBoolean(x5Init), mImageView);
        ((ViewGroup) findViewById(ResourceUtil.getId(this, "lm_webview"))).addView(mWebView);
        // The URL request is asynchronous; the web view is already in the layout, so the handler
        // can load into it when the reply arrives.
        loadURL();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView; the framework throws if a window
        // feature is requested after content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // ADJUST_RESIZE shrinks the window when the keyboard appears, and STATE_HIDDEN keeps the
        // keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(ResourceUtil.getLayoutId(this, "lm_webgame_layout"));
        AndroidBug5497Workaround.assistActivity(this);
        mImageView = findViewById(ResourceUtil.getId(this, "lm_bg_iv"));
        initWebview();
        LMH5GameLogger.d("GameActivity onCreate");
        // init has to run after initWebview because it calls mWebView.setWebViewClient, which
        // would fail on a null web view.
        init();
    }

    public void hideBottomUIMenu() {
        //隐藏系统UI
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE;
            decorView.setSystemUiVisibility(uiOptions);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    private void loadURL() {
        H5SdkInterfaceImpl.getInstance().getUrl(this, new SdkCallback() {
            @Override
            public void callback(int code, String msg) {
                // Code 1 means msg is JSON with a "url" key; any other code means msg is JSON with
                // a "msg" key, shown as a toast. An empty value, or text that is not JSON, sends
                // nothing.
                if (code == 1) {
                    try {
                        JSONObject json = new JSONObject(msg);
                        String url = json.optString("url");
                        if (!TextUtils.isEmpty(url)) {
                            // Posting through the main-looper handler makes loadUrl run on the
                            // main thread, whichever thread invokes the callback.
                            Message msgsend = new Message();
                            msgsend.obj = url;
                            msgsend.what = TYPE_LOAD_H5_URL;
                            handler.sendMessage(msgsend);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject json = new JSONObject(msg);
                        String msgs = json.optString("msg");
                        if (!TextUtils.isEmpty(msgs)) {
                            Message msgsend = new Message();
                            msgsend.obj = msgs;
                            msgsend.what = TYPE_TOAST_MSG;
                            handler.sendMessage(msgsend);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 初始化H5
     */
    private void init() {
        // Supplies the per-callback tokens, via getToken with a JSCode id, that go into each
        // jsBridge call.
        final H5GameJSInterface jsInterface = new H5GameJSInterface(this);
        H5SdkInterfaceImpl.getInstance().add(this, new ISdkListener() {

            @Override
            public void initSuc(String resultData) {
                LMH5GameLogger.d("h5 initSuc");
                initSuccess = true;
                //成功回调js initcallback
                evaluateJavascript(JSCode.INIT, jsInterface.getToken(JSCode.INIT), resultData, 1000);
            }

            @Override
            public void onAdVideo(String resultData) {
                evaluateJavascript(JSCode.ADVIDEO, jsInterface.getToken(JSCode.ADVIDEO), resultData);
            }

            @Override
            public void initFailed(String erroMsg) {
                String tip = TextUtils.isEmpty(erroMsg) ? "初始化失败" : erroMsg;
                Toast.makeText(H5GameActivity.this, tip, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onLoginSuc(String resultData) {
                LMH5GameLogger.d("onLoginSuc:" + resultData);
                //成功回调js logincallback
                evaluateJavascript(JSCode.LOGIN, jsInterface.getToken(JSCode.LOGIN), resultData, 1000);
                // Login data is cached only after a logout has happened, for example when the
                // player logs in again.
                if (hasLogout) {
                    jsInterface.cacheUserData(resultData);
                }
            }

            @Override
            public void onShowVisitors() {

            }

            @Override
            public void onLoginFailed(String erroMsg) {
                String tip = TextUtils.isEmpty(erroMsg) ? "登录失败" : erroMsg;
                Toast.makeText(H5GameActivity.this, tip, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLogout(boolean isSuc) {
                LMH5GameLogger.d("onLogout:" + isSuc);
                hasLogout = true;
                // Cached user data is cleared with null before the page is told about the logout.
                jsInterface.cacheUserData(null);
                //成功回调js logoutcallback
                evaluateJavascript(JSCode.LOGOUT, jsInterface.getToken(JSCode.LOGOUT), "");

            }

            @Override
            public void onPaySuc(String resultData) {
                //成功回调js paycallback
                evaluateJavascript(JSCode.PAY, jsInterface.getToken(JSCode.PAY), resultData);
            }

            @Override
            public void onPayFail(String erroMsg) {
                //失败回调js paycallback
                evaluateJavascript(JSCode.PAY, jsInterface.getToken(JSCode.PAY), erroMsg);
            }

            @Override
            public void onExit() {
                //exit回调
                finish();
                // System.exit ends the process right after finish(), so onDestroy and any queued
                // handler messages may never run.
                System.exit(0);
            }

            @Override
            public void onResult(int code, String msg) {
                // Only code 5 is handled: its msg goes to JS callback id 4 with the token for 4.
                // Every other code is dropped.
                if (code == 5) {
                    //当前token是否有效回调js check_token
                    evaluateJavascript(4, jsInterface.getToken(4), msg);
                }
            }
        });
        //h5页面完成回调
        mWebView.setWebViewClient(new X5WebView.WebViewClientImpl(this, new X5WebView.WebGameCallBack() {
            @Override
            public void onPageFinish(boolean loadSuccess) {
                LMH5GameLogger.d("onPageFinish=" + loadSuccess);
                // Switches to the UI thread and hides the background image whether or not the page
                // loaded successfully.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImageView.setVisibility(View.GONE);
                    }
                });
            }
        }));
        mWebView.setWebViewClient(new X5WebView.WebViewClientImpl(this, new X5WebView.WebGameCallBack() {
            @Override
            public void onPageFinish(boolean loadSuccess) {
                LMH5GameLogger.d("onPageFinish=" + loadSuccess);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImageView.setVisibility(View.GONE);
                    }
                });
            }
        }));
        // All cookies are cleared each time init runs, after the listener and the web view client
        // are set.
        clearWebViewCache();

    }

    /**
     * 执行H5中的JavaScript脚本
     *
     * @param callback h5任务回调
     * @param token    h5授权token
     * @param param    参数
     * @param delay    延时
     */
    public void evaluateJavascript(final int callback, final String token, final String param, long delay) {

        try {
            // Builds, for example with callback 4, token "t" and param "ok", the script
            // jsBridge({"callback":4,"token":"t","param":"ok"}). JSONObject.put with a null value
            // removes that key, so a null token or param is left out.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("callback", callback);
            jsonObject.put("token", token);
            jsonObject.put("param", param);
            final String javascriptMethod = "jsBridge(" + jsonObject.toString() + ")";
            Message msg = new Message();
            msg.obj = javascriptMethod;
            msg.what = TYPE_LOAD_H5_JS;
            // Sent through the handler so the script runs on the main thread after delay ms;
            // messages due at the same time run in the order they were sent.
            handler.sendMessageDelayed(msg, delay);
        } catch (JSONException e) {
            e.printStackTrace();
            LMH5GameLogger.d("evaluateJavascript err" + e.getMessage());
        }
    }

    /**
     * Delay 0 queues the script straight away, but it still runs on a later pass of the main
     * looper.
     */
    public void evaluateJavascript(int callback, String token, String param) {
        evaluateJavascript(callback, token, param, 0);
    }

    /**
     * 清理Cookie
     */
    private void clearWebViewCache() {
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        H5SdkInterfaceImpl.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // super is not called, so a back press never closes the activity directly; closing depends
        // on the SDK reporting onExit.
        H5SdkInterfaceImpl.getInstance().onBackPressed(this);
        H5SdkInterfaceImpl.getInstance().exit(this);
    }

    /**
     * Bound to the main looper, so each case runs on the UI thread. As a field initializer it
     * already exists when onCreate runs.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TYPE_LOAD_H5_URL://加载h5地址
                    String url = (String) msg.obj;
                    LMH5GameLogger.d("GameActivity h5_url=" + url);
                    if (!TextUtils.isEmpty(url)) {
                        // Without a web view the URL is dropped and a toast asks the player to
                        // restart the game.
                        if (mWebView == null) {
                            Toast.makeText(H5GameActivity.this, "webview加载异常，请重启进入游戏", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mWebView.loadUrl(url);
                    }
                    break;
                case TYPE_LOAD_H5_JS://执行h5js方法
                    String jsMethod = (String) msg.obj;
                    if (mWebView == null) {
                        Toast.makeText(H5GameActivity.this, "webview加载异常，请重启进入游戏", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    LMH5GameLogger.d("evaluateJavascript jsMethod:" + jsMethod);
                    // Only SDK_INT above 19 uses evaluateJavascript with a logging ValueCallback;
                    // 19 and below load the script as a javascript: URL, which returns no value.
                    if (Build.VERSION.SDK_INT > 19) {
                        // 此 api 仅在 Android 4.4 及以上版本才可使用
                        mWebView.evaluateJavascript(jsMethod, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                LMH5GameLogger.d("onReceiveValue  s:" + s);
                            }
                        });
                    } else {
                        String jsBridge = "javascript:" + jsMethod;
                        mWebView.loadUrl(jsBridge);
                    }
                    break;
                case TYPE_TOAST_MSG:
                    String toastMsgs = (String) msg.obj;
                    Toast.makeText(H5GameActivity.this, toastMsgs, Toast.LENGTH_SHORT).show();
                    break;
                // Calls askLogin again, which either logs in or posts another TYPE_LOGIN; this
                // forms the retry loop.
                case TYPE_LOGIN:
                    askLogin();
                    break;
            }
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
        H5SdkInterfaceImpl.getInstance().onStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        H5SdkInterfaceImpl.getInstance().onPause(this);
        if (mWebView != null)
            mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        H5SdkInterfaceImpl.getInstance().onResume(this);
        if (mWebView != null) {
            mWebView.onResume();
        }
        // Applied again on each resume, so the bars are hidden once more after the app returns to
        // the foreground.
        hideBottomUIMenu();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        H5SdkInterfaceImpl.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        H5SdkInterfaceImpl.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onStop() {
        super.onStop();
        H5SdkInterfaceImpl.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        H5SdkInterfaceImpl.getInstance().onDestroy(this);
        // The null token removes every pending message, so delayed scripts and login retries never
        // reach the web view after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (mWebView != null)
            mWebView.destroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        H5SdkInterfaceImpl.getInstance().onRestart(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideNavigationBarStatusBar(hasFocus);
        H5SdkInterfaceImpl.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    /**
     * 页面获取焦点隐藏虚拟按键
     */
    public void hideNavigationBarStatusBar(boolean hasFocus) {
        // Runs only when the window gains focus on API 19 and up; IMMERSIVE_STICKY lets swiped-in
        // bars hide again by themselves.
        if (hasFocus && Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Returns versionCode as text, for example 12 gives "12", and returns "1" if the package
     * lookup fails.
     */
    public String getVersionName(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        String version = "1";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = "" + packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    /**
     * Retries every 1000 ms with no limit until initSuc sets initSuccess; the loop ends when
     * onDestroy clears the handler.
     */
    public void askLogin() {
        if (isInitSuccess()) {
            H5SdkInterfaceImpl.getInstance().login(H5GameActivity.this);
        } else {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(TYPE_LOGIN, 1000);
            }
        }
    }

    /**
     * Each broadcast builds a new web view, adds it to the container and runs init again, which
     * registers another listener and clears cookies.
     */
    public class H5ViewRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LMH5GameLogger.d("收到X5初始化的信息  intent = " + intent.getStringExtra("x5init"));
            // A missing "x5init" extra gives null, which parseBoolean in initWebview treats as
            // false.
            x5Init = intent.getStringExtra("x5init");
            initWebview();
            init();
        }
    }

}
