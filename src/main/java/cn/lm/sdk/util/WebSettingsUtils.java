/*
 * Sets up a WebView for an Activity: turns on JavaScript, DOM storage, app cache, zoom and form
 * saving, then installs a client that routes links and cancels pages with certificate errors. The
 * URL loads only when ApiClient reports a network connection; otherwise a fixed HTML message is
 * shown instead.
 */
package cn.lm.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.lm.sdk.apiAndCallback.ApiClient;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

public class WebSettingsUtils {
    /**
     * 设置webview
     */
    @SuppressWarnings("deprecation")
    public static void webSettings(Activity act, WebView webView, String url) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);//enable application cache api
        webSettings.setDomStorageEnabled(true);//启用或禁用DOM缓存，请注意，这个设置是应用程序的作用域。
        webSettings.setJavaScriptEnabled(true);//设置WebView是否支持使用JavaScript。
        webSettings.setGeolocationEnabled(true);//启用定位
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);//PluginState 启用或禁用插件
        // Images load automatically only from API level 19 upward.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        // The cookie manager must be created for this Activity before sync can be called on it.
        CookieSyncManager.createInstance(act);
        CookieSyncManager.getInstance().sync();
        webView.setWebChromeClient(new MyWebChromeClient());
        MyWebViewClient webViewClient = new MyWebViewClient();
        // Set before the client is installed, because tel: links use this Activity to start the
        // intent.
        webViewClient.activity = act;
        webView.setWebViewClient(webViewClient);
        // Without a connection the URL is never requested, only logged when online.
        if (ApiClient.isNetworkConnected(act)) {
            JalvaLiaLogger.d(url);
            webView.loadUrl(url);
        } else {
            // A null encoding with this MIME type leaves the charset to the MIME string.
            webView.loadData("网络异常,请检查重试", "text/html; charset=UTF-8", null);
        }
    }

    /**
     * Override MyWebViewClient
     */
    static class MyWebViewClient extends WebViewClient {
        /**
         * Used only to start the intent for tel: links.
         */
        Activity activity;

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

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The hit-test result describes the element last touched, which is used to tell user
            // taps from other navigations.
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            JalvaLiaLogger.d("hitTestResult = " + hitTestResult);
            JalvaLiaLogger.d("url = " + url);
            // tel: links open through an ACTION_VIEW intent, and true tells the WebView not to
            // load them itself.
            if (url.startsWith("tel:")) {
                //intent:拨打电话
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                // Returning false lets the WebView load the URL normally, which happens on the
                // first page or when no hit-test result exists.
                if (!view.canGoBack() || hitTestResult == null) {
                    JalvaLiaLogger.d("!view.canGoBack()");
                    return false;
                } else {
                    if (hitTestResult != null) {
                        //如果页面重定向了, 就不再直接跳过去.
                        if (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                            // UNKNOWN_TYPE is treated as a redirect and left to the WebView.
                            return false;
                        } else if (hitTestResult.getExtra() != null && hitTestResult.getExtra().contains("portal.example")) {
                            // Links whose hit-test extra contains this fixed host fragment are
                            // also left to the WebView.
                            return false;
                        }
                    }
                    // Any other http or https link is loaded explicitly, then reported as handled.
                    view.loadUrl(url);
                }
            }
            // Schemes other than tel, http and https reach here too and are reported as handled
            // without loading anything.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {//证书错误时取消加载
            // Cancelling stops the page load on any certificate error.
            handler.cancel();
        }
    }

    /**
     * Override MyWebChromeClient
     */
    static class MyWebChromeClient extends WebChromeClient {
        /**
         * Passes console messages to the default handling unchanged.
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }
    }
}
