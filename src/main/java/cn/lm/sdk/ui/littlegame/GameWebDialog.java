/*
 * Shows a full-width, left-anchored dialog holding a web view that loads a game URL. The page gets
 * a JavaScript bridge named LMSDK whose closeGame dismisses the dialog. getInstance keeps one
 * static object and replaces it whenever a different Activity is passed. showDialog inflates the
 * layout and configures the window, then initView either closes on an empty URL or builds the web
 * view inside the inflated container. The dialog field is nulled on close, and isShow relies on
 * that so callers can avoid opening a second copy.
 */
package cn.lm.sdk.ui.littlegame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import cn.lm.sdk.apiAndCallback.ApiClient;
import cn.lm.sdk.ui.HelpDialog;
import cn.lm.sdk.ui.ProgressWebView;
import cn.lm.sdk.util.ResIdManger;
import cn.lm.sdk.util.ResourceUtil;
import cn.lm.sdk.util.ScreenInfoUtils;
import cn.lm.sdk.util.ToastUitl;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

/**
 * 小游戏的包裹游戏web
 */
public class GameWebDialog {

    /**
     * Created anew on each initProgressWebView call and added to the container found in inflate.
     */
    private ProgressWebView progressWebView;

    /**
     * Null before the first show and after close; isShow and the show guard in showDialog both
     * depend on that.
     */
    private Dialog dialog;

    private Context mActivity;
    /**
     * Root view inflated by showDialog; initProgressWebView looks up its container here, so it
     * must not run before showDialog.
     */
    private View inflate;
    private int mScreenWidth = 0;
    private String url;

    public GameWebDialog(Activity activity) {
        mActivity = activity;
    }

    /**
     * Each call builds a fresh dialog and layout and assigns them to the fields.
     */
    public void showDialog(String gameUrl) {
        inflate = LayoutInflater.from(mActivity).inflate(ResourceUtil.getLayoutId(mActivity, "lmsdk_game_webview"), null);
        dialog = new Dialog(mActivity, ResourceUtil.getStyleId(mActivity, "DialogRight"));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // From Lollipop on, the window drops the translucent status flag, draws a transparent
        // status bar itself and lays out content underneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialogWindow.setStatusBarColor(Color.TRANSPARENT);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            dialogWindow.getDecorView().setSystemUiVisibility(option);
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.LEFT;
        // Width is the first element of getScreenWidthAndHeight; with LEFT gravity and
        // MATCH_PARENT height, the dialog covers the screen from the left edge.
        mScreenWidth = ScreenInfoUtils.getScreenWidthAndHeight(mActivity)[0];
        lp.width = mScreenWidth;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // From Android P on, the window is kept out of the display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        }
        dialogWindow.setAttributes(lp);
        JalvaLiaLogger.d("StatusBarHeight= " + ScreenInfoUtils.getStatusBarHeight(mActivity));

        initView(mActivity ,gameUrl);
        // initView closes the dialog when the url is empty
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Stores the URL for initProgressWebView; a null or empty URL shows a toast and closes,
     * leaving dialog null.
     */
    public void initView(Context activity, String gameUrl) {
        url = gameUrl;
        if (TextUtils.isEmpty(url)) {
            ToastUitl.ToastMessage(activity, "url为空");
            close();
            return;
        }
        JalvaLiaLogger.d("gameurl：" + url);
        initProgressWebView();
    }


    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initProgressWebView() {
        // The built-in progress bar is hidden, so no load progress is shown to the player.
        progressWebView = new ProgressWebView(mActivity);
        //隐藏进度条
        progressWebView.setProgressBarVisible(false);
        //允许滚动条显示
        progressWebView.setVerticalScrollBarEnabled(true);
        progressWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // Page script reaches this object as window.LMSDK and can call LMSDK.closeGame().
        progressWebView.addJavascriptInterface(new LittleGameJs(mActivity), "LMSDK");
        // The container is found by type and name through ResIdManger inside the inflated layout.
        FrameLayout webviewContainer = (FrameLayout) inflate.findViewById(ResIdManger.getResId(mActivity, "id", "lmsdk_webview_container"));
        webviewContainer.addView(progressWebView);

        WebSettings setting = progressWebView.getSettings();
        setting.setAllowFileAccess(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setting.setSupportZoom(true);
        setting.setSaveFormData(true);
        setting.setSavePassword(true);
        setting.setBuiltInZoomControls(false);
        setting.setUseWideViewPort(true);
        setting.setSupportMultipleWindows(false);
        setting.setAppCacheEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setJavaScriptEnabled(true);
        setting.setGeolocationEnabled(true);
        setting.setAppCacheMaxSize(Long.MAX_VALUE);
        setting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // When offline, an inline message page is shown instead of the game URL; loadData gets a
        // null encoding argument.
        if (ApiClient.isNetworkConnected(mActivity)) {
            progressWebView.loadUrl(url);
        } else {
            String loading = "网络异常,请检查重试";
            progressWebView.loadData(loading, "text/html; charset=UTF-8", null);
        }
        progressWebView.setWebViewClient(new WebViewClient() {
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

            // For http or https URLs, the method returns false and lets the WebView navigate
            // itself in two cases: when there is no back history or no hit-test result, and when
            // the hit type is 0 (UNKNOWN_TYPE, such as script or redirect navigation). Other http
            // or https taps are loaded explicitly and return true. Any other scheme returns true
            // and is not loaded.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                JalvaLiaLogger.d("hitTestResult = " + hitTestResult);
                JalvaLiaLogger.d("url = " + url);
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    if (!view.canGoBack() || null == hitTestResult) {
                        JalvaLiaLogger.d("!view.canGoBack()");
                        return false;
                    }
                    if (null != hitTestResult && hitTestResult.getType() == 0) {
                        return false;
                    }
                    view.loadUrl(url);
                }
                return true;
            }
        });
        progressWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                JalvaLiaLogger.d("webview title:" + view.getTitle());
            }

            // Returning true tells the WebView the chooser request is handled here;
            // filePathCallback is not invoked, so the page receives no file.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return true;
            }
        });
    }

    /**
     * Safe to call repeatedly; after the first call dialog is null and later calls do nothing.
     */
    public void close() {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * False once closed or before showDialog, because dialog is null then.
     */
    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }


    /**
     * The single shared instance, bound to the Activity it was last requested for.
     */
    private static GameWebDialog instance;

    /**
     * Double-checked creation: the instance is replaced whenever the passed Activity is a
     * different object, and an older instance's dialog stays with that older object.
     */
    public static GameWebDialog getInstance(Activity activity) {
        if (instance == null || instance.mActivity != activity) {
            synchronized (HelpDialog.class) {
                if (instance == null || instance.mActivity != activity) {
                    instance = new GameWebDialog(activity);
                }
            }
        }
        return instance;
    }

    /**
     * An inner class so that closeGame can call the enclosing dialog's close.
     */
    public class LittleGameJs {
        private Context mContext;

        public LittleGameJs(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * Exposed to page script; WebView invokes such methods on its own background thread.
         */
        @JavascriptInterface
        public void closeGame() {
            JalvaLiaLogger.d("关闭休闲小游戏");
            close();
        }

    }
}
