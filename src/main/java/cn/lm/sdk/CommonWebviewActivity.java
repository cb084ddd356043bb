/*
 * Shows a full-screen web page whose address comes from the "webview_url" intent extra, and
 * connects that page to the SDK. onCreate builds the header and calls initProgressWebView. That
 * method configures the WebView and loads the page, or an inline offline message. It also installs
 * a WebViewClient that sends some URL schemes to other apps and a WebChromeClient that sets the
 * title and starts file pickers. Picker results come back through onActivityResult to the
 * ValueCallback stored when the picker opened. The inner SdkJs object, exposed to scripts as
 * "QXSDK", reads and updates the shared CallbackResultService.mSession and opens SDK dialogs.
 */
package cn.lm.sdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lm.sdk.apiAndCallback.ApiClient;
import cn.lm.sdk.db.UserDataBase;
import cn.lm.sdk.entry.Session;
import cn.lm.sdk.ui.BaseActivity;
import cn.lm.sdk.ui.BaseHintDialog;
import cn.lm.sdk.ui.HelpDialog;
import cn.lm.sdk.ui.ProgressWebView;
import cn.lm.sdk.util.PhoneInfoUtil;
import cn.lm.sdk.util.ResIdManger;
import cn.lm.sdk.util.ToastUitl;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
@TargetApi(11)
public class CommonWebviewActivity extends BaseActivity {

    /**
     * Request code used by openFileChooserImpl; onActivityResult matches it to answer
     * mUploadMessage with a single Uri.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request code used for pickers started from onShowFileChooser; onActivityResult matches it to
     * answer mUploadMessageForAndroid5 with a Uri array.
     */
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    protected ValueCallback<Uri> uploadFile;
    /**
     * Pending single-Uri callback. It is set just before the picker starts and set back to null
     * once answered, so a result that arrives with no pending callback is ignored.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Pending array callback from onShowFileChooser, with the same set-then-clear lifecycle as
     * mUploadMessage.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Read once in onCreate and loaded by initProgressWebView only when the network is up.
     */
    private String url;

    /**
     * Created only in initProgressWebView, so it stays null when onCreate exits early on an empty
     * url; doFinish, onActivityResult and onDestroy check for that.
     */
    private ProgressWebView progressWebView;
    private TextView titleView;
    /**
     * Held in a field so both bottom-action listeners in showloginView can dismiss the same
     * dialog.
     */
    private BaseHintDialog baseHintDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        url = getIntent().getStringExtra("webview_url");
        // A missing or empty extra ends the activity after a toast, before any layout is set, so
        // no view field is assigned.
        if (TextUtils.isEmpty(url)) {
            ToastUitl.ToastMessage(this, "url为空");
            finish();
        } else {
            JalvaLiaLogger.d(url);
            try {
                // Hardware acceleration is requested only on API 11 and up, and any exception is
                // just printed so setup continues.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The no-title feature has to be requested before setContentView; Android throws if it
            // is requested after content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(ResIdManger.getResId(this, "layout", "lmsdk_webview_page"));
            ((Button) findViewById(ResIdManger.getResId(this, "id", "pb_webview_back")))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The back button steps back through the page history first and closes
                            // the activity only when there is none, the same as the hardware back
                            // key.
                            doFinish();
                        }
                    });
            titleView = (TextView) findViewById(ResIdManger.getResId(this, "id", "pb_webview_title"));
            ((ImageView) findViewById(ResIdManger.getResId(this, "id", "pb_close")))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The close icon finishes the activity at once and skips any page
                            // history.
                            CommonWebviewActivity.this.finish();
                        }
                    });
            initProgressWebView(this);
        }
    }

    /**
     * 初始化WebView
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initProgressWebView(Context mContext) {
        // The web view is built in code and added to the pb_webview_container frame rather than
        // inflated from the layout.
        progressWebView = new ProgressWebView(this);
        progressWebView.setProgressBarVisible(false);
        progressWebView.setVerticalScrollBarEnabled(true);
        progressWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Makes the @JavascriptInterface methods of SdkJs callable from page scripts as QXSDK. It
        // is registered before any load, so the first page already sees it.
        progressWebView.addJavascriptInterface(new SdkJs(this), "QXSDK");
        FrameLayout frameLayout = (FrameLayout) findViewById(ResIdManger
                .getResId(this, "id", "pb_webview_container"));
        frameLayout.addView(progressWebView);// 设置Web视图
        WebSettings set = progressWebView.getSettings();
        set.setAllowFileAccess(true);
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        set.setSupportZoom(true);
        set.setSaveFormData(true);
        set.setSavePassword(true);
        set.setBuiltInZoomControls(false);
        set.setUseWideViewPort(true);
        set.setSupportMultipleWindows(false);
        set.setAppCacheEnabled(true);
        set.setDomStorageEnabled(true);
        set.setJavaScriptEnabled(true);
        set.setGeolocationEnabled(true);
        // The app cache has no size cap; its files, web databases and geolocation data are kept in
        // private app directories.
        set.setAppCacheMaxSize(Long.MAX_VALUE);
        set.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        set.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        set.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        set.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // createInstance must run before getInstance, which otherwise throws; syncing before the
        // load pushes stored cookies to the web view.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        // With no network the page shows this inline text instead of url, and onReceivedTitle
        // below also switches the header to an offline text.
        boolean isNetConnected = ApiClient.isNetworkConnected(this);
        if (isNetConnected) {
            progressWebView.loadUrl(url);//加载URL
        } else {
            String netError = "网络异常,请检查重试";
            progressWebView.loadData(netError, "text/html; charset=UTF-8", null);
        }

       progressWebView.setWebViewClient(new WebViewClient() {
            // Opens an mqqwpa link in whichever app handles it; if starting it throws, a toast is
            // shown and this activity closes.
            public void jumpQiDianQQ(String url) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CommonWebviewActivity.this,
                            "程序异常，或者安装的QQ版本不支持", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            // Same handling as jumpQiDianQQ for weixin: links, with its own toast text.
            public void jumpQyWx(String url) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CommonWebviewActivity.this,
                            "程序异常，或者安装的微信版本不支持", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                JalvaLiaLogger.d("onPageStarted");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                JalvaLiaLogger.d("onPageFinished");
            }

            // Returning true means this code has dealt with the URL; returning false lets the
            // WebView load it in place. Any scheme other than the four checked below falls through
            // to the final return true, so the WebView ignores it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The hit test describes the last element the user touched. It is used below to
                // decide whether an http(s) URL is loaded explicitly or left to the WebView.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                JalvaLiaLogger.d("hitTestResult = " + hitTestResult);
                JalvaLiaLogger.d("url = " + url);
                if (url.startsWith("mqqwpa")) {
                    jumpQiDianQQ(url);
                } else if (url.startsWith("weixin:")) {
                    jumpQyWx(url);
                } else if (url.startsWith("tel:")) {
                    // tel: links are handed to the system through ACTION_VIEW and are not loaded
                    // in the page.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    // With no back history, as on the first page, an http(s) URL is left to the
                    // WebView by returning false.
                    if (view.canGoBack()) {
                        if (hitTestResult == null) {
                            JalvaLiaLogger.d("!view.canGoBack()");
                            return false;
                        }
                        if (hitTestResult != null) {
                            // UNKNOWN_TYPE means the last touch hit no recognized element, so the
                            // URL is again left to the WebView.
                            if (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                                return false;
                            }
                            String extra = hitTestResult.getExtra();
                            // A hit-test extra containing this fixed host string is also left to
                            // the WebView to load.
                            if (extra != null && extra.contains("support.vendor.example")) {
                                return false;
                            }
                        }
                        // Other http(s) URLs are loaded explicitly, and the return true below
                        // stops the WebView from loading them a second time.
                        view.loadUrl(url);
                    } else {
                        JalvaLiaLogger.d("!view.canGoBack()");
                        return false;
                    }
                }
                return true;
            }
        });

        // 设置WebChromeClient类
        progressWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // Android 5.0以上文件上传
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that the callback will be answered later, in
                // onActivityResult, through mUploadMessageForAndroid5.
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {//设置标题
                super.onReceivedTitle(view, title);
                JalvaLiaLogger.d("webview title:" + view.getTitle());
                boolean isNetConnected = ApiClient.isNetworkConnected(view.getContext());
                if (!isNetConnected) {
                    titleView.setText("网络异常");
                    return;
                }
                if (titleView != null && !TextUtils.isEmpty(view.getTitle())) {
                    String titleString = view.getTitle();
                    String substring;
                    //过长截取
                    if (titleString.length() > 10) {
                        substring = titleString.substring(0, 10) + "...";
                    } else {
                        substring = titleString;
                    }
                    titleView.setText(substring);
                }
            }
        });

    }

    /**
     * Single-Uri picker path: stores the callback, then opens a chooser over any openable content
     * type under request code 1.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        JalvaLiaLogger.d("open FileChooser");
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    /* Android 5 */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        JalvaLiaLogger.d("open FileChooser For Android5");
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }


    /**
     * Sends each picker result to the callback saved for its request code. A cancelled pick or
     * null data gives null to the single-Uri callback and an empty array to the array callback.
     * Each callback is cleared after use, so it is answered only once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        JalvaLiaLogger.d("webview onActivityResult");
        // The web view is null only when onCreate ended on an empty url; nothing can be pending
        // then.
        if (progressWebView == null) {
            return;
        }
        if (requestCode == FILECHOOSER_RESULTCODE) {
            JalvaLiaLogger.d("onActivityResult FILECHOOSER_RESULTCODE");
            if (null == mUploadMessage)
                return;
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            JalvaLiaLogger.d("onActivityResult FILECHOOSER_RESULTCODE_FOR_ANDROID_5");
            if (null == mUploadMessageForAndroid5)
                return;
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                // An empty array rather than null is passed when nothing was picked.
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }

    @Override
    public void onBackPressed() {
        doFinish();
    }

    /**
     * Shared by the header back button and the hardware back key.
     */
    private void doFinish() {
        if (progressWebView == null || !progressWebView.canGoBack()) {
            finish();
        } else {
            progressWebView.goBack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view's resources; this is skipped when onCreate ended before creating
        // it.
        if (progressWebView != null) {
            progressWebView.destroy();
        }
    }

    /**
     * 提供给js调用的本地方法
     */
    public class SdkJs {
        /**
         * Activity used for UI-thread posting, dialogs, broadcasts, the user database and
         * preferences.
         */
        private Activity mContext;

        public SdkJs(Activity mContext) {
            this.mContext = mContext;
        }

        /**
         * Returns a JSON string with three objects. "user_info" is filled from mSession,
         * "fuse_channel_info" and "ext_footer" are passed through ApiClient, and each is stored
         * under its key. A JSONException makes the page receive "". Bridge methods like this run
         * on a WebView background thread, not the UI thread.
         */
        @JavascriptInterface
        public String getUserInfo() {
            JSONObject userInfoParams;
            JSONObject fuseChannelParams;
            JSONObject commonParm;
            JSONObject mainJobj;
            String json;
            try {
                ApiClient apiClient = ApiClient.getInstance(mContext);
                mainJobj = new JSONObject();
                userInfoParams = new JSONObject();//user_info
                fuseChannelParams = new JSONObject();//fuse_channel_info
                commonParm = new JSONObject();//ext_footer
                // With no session, user_info stays empty, so the page gets {"user_info":{},...}
                // plus the other two keys.
                if (CallbackResultService.mSession != null) {
                    userInfoParams.put("user_id", CallbackResultService.mSession.sessionId);
                    userInfoParams.put("name", CallbackResultService.mSession.userName);
                    userInfoParams.put("charge_limit", CallbackResultService.mSession.chargeLimit);
                    userInfoParams.put("real_name_status", CallbackResultService.mSession.realNameStatus);
                    userInfoParams.put("login_real_name_cfg", CallbackResultService.mSession.loginRealNameCfg);
                    userInfoParams.put("charge_limit_view_cfg", CallbackResultService.mSession.chargeLimitViewCfg);
                    userInfoParams.put("age", CallbackResultService.mSession.age);
                }
                JalvaLiaLogger.d(""+fuseChannelParams.toString());
                // The logged value above is read before these two ApiClient calls; whatever the
                // objects hold after the calls is what gets put under the keys below.
                apiClient.getWebviewCommonsdkParms(fuseChannelParams);
                apiClient.getCommonsdkParms(commonParm);
                mainJobj.put("user_info", userInfoParams);
                mainJobj.put("fuse_channel_info", fuseChannelParams);
                mainJobj.put("ext_footer", commonParm);
                json = mainJobj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                json = "";
            }
            // only the payload's size is logged
            JalvaLiaLogger.d("android to js func userInfo length===" + json.length());
            return json;
        }

        /**
         * Bridge calls arrive off the UI thread, so the dialog is built inside runOnUiThread. The
         * first bottom listener only dismisses. The second also steps the page back and broadcasts
         * the "cn.lm.change.user" action.
         */
        @JavascriptInterface
        //显示登录界面
        public void showloginView() {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    baseHintDialog = new BaseHintDialog(mContext);
                    baseHintDialog.setTitle("切换账号提示");
                    baseHintDialog.setContent("请确认是否退出当前角色\n使用其他账号登录游戏");
                    baseHintDialog.showBottomAction();
                    baseHintDialog.setBottomActionClick(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                baseHintDialog.dismiss();
                                                            }
                                                        },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    baseHintDialog.dismiss();
                                    // Touching the WebView is allowed here because this listener
                                    // runs on the UI thread.
                                    progressWebView.goBack();
                                    Intent intent = new Intent();
                                    intent.setAction("cn.lm.change.user");
                                    mContext.sendBroadcast(intent);
                                }
                            });
                    baseHintDialog.show();
                }
            });
        }

        /**
         * Writes the string to both password and newPassword of the in-memory session. It then
         * passes a fresh Session with only password set to UserDataBase.update.
         */
        @JavascriptInterface
            //更新密码字段
        public void UpdatePassword(String str) {
            Session session = new Session();
            session.password = str;
            CallbackResultService.mSession.password = str;
            CallbackResultService.mSession.newPassword = str;
            UserDataBase.getInstance(mContext).update(session);
        }

        @JavascriptInterface
        public void UpdateMobile(String str) {
            Session session = new Session();
            session.mobile = str;
            // The literal text "false" clears the in-memory mobile to "", while the database
            // Session still receives the raw string.
            if (str.equals("false")) {
                CallbackResultService.mSession.mobile = "";
            } else {
                CallbackResultService.mSession.mobile = str;
            }
            UserDataBase.getInstance(mContext).update(session);
        }

        @JavascriptInterface
        //更新实名制标识字段
        public void updaterealNameStatus(int realName) {
            Session session = new Session();
            session.realNameStatus = realName;
            CallbackResultService.mSession.realNameStatus = realName;
        }

        @JavascriptInterface
        public void updateNotice(boolean state) {
            // Both branches pass the page's flag straight to PhoneInfoUtil.setNoticeState.
            if (state) {
                PhoneInfoUtil.setNoticeState(mContext, true);
            } else {
                PhoneInfoUtil.setNoticeState(mContext, false);
            }
        }

        public void copy(){ }

        /**
         * On the UI thread, splits the help URL from the init result on "_" and opens HelpDialog
         * only when there are at least two parts. For example, "a_b" gives 2 parts and shows the
         * dialog, while "ab" gives 1 and does nothing. The split runs outside the try, so only
         * dialog creation and showing are caught.
         */
        @JavascriptInterface
        public void Services() {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String[] arr = CallbackResultService.initResult.getHelpUrl().split("_");
                    try {
                        if (arr.length > 1) {
                            HelpDialog helpView = new HelpDialog(mContext);
                            helpView.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "异常", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
