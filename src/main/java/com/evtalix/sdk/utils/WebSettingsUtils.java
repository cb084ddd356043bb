/*
 * Sets up an Android WebView for web content and installs a client that decides how links are
 * handled. webSettings turns on file access, zoom support, a wide viewport, DOM storage,
 * JavaScript, geolocation, the app cache and on-demand plugins, syncs cookies, and then sets
 * MyWebViewClient. The client logs when pages start and finish, sends tel: links to an outside
 * activity, picks who loads each http/https link, and cancels any load that hits an SSL error.
 */
package com.evtalix.sdk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebSettingsUtils {

    /**
     * Changes the settings object of the WebView passed in. The client is set last, so it replaces
     * any client set on this view before.
     */
    public static void webSettings(Activity activity, WebView mWebView) {
        WebSettings webSettings = mWebView.getSettings();
        // 允许webview对文件的操作
        webSettings.setAllowFileAccess(true);
        // 支持内容重新布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 支持缩放
        webSettings.setSupportZoom(true);

        // 支持保存数据 存储表单数据
        webSettings.setSaveFormData(true);
        // 设置自动填充密码
        webSettings.setSavePassword(true);
        // 关闭内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        // The page's viewport meta tag then sets the layout width, not the view's own width.
        webSettings.setUseWideViewPort(true);
        // 控制是否可以通过JavaScript打开新窗囗
        webSettings.setSupportMultipleWindows(false);
        // 设置应用程序缓存启用
        webSettings.setAppCacheEnabled(true);
        // 启用DOM存储API
        webSettings.setDomStorageEnabled(true);
        // 启用js功能
        webSettings.setJavaScriptEnabled(true);
        // 启用定位
        webSettings.setGeolocationEnabled(true);
        // 设置启用注册应用程序缓存API的最大大小
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // 插件设置
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // 同步cookie
        CookieSyncManager.createInstance(activity);
        // getInstance only works after the createInstance call on the line above. Without that
        // call, CookieSyncManager throws IllegalStateException.
        CookieSyncManager.getInstance().sync();
        mWebView.setWebViewClient(new MyWebViewClient(activity));
    }

    /**
     * Keeps the Activity so it can start outside intents for links the WebView should not load.
     */
    static class MyWebViewClient extends WebViewClient {
        Activity activity;

        MyWebViewClient(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LMH5GameLogger.d("onPageStarted");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LMH5GameLogger.d("onPageFinished");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Describes the element the user last touched, and may be null. Both values are logged
            // before any branch runs.
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            LMH5GameLogger.d("hitTestResult = " + hitTestResult);
            LMH5GameLogger.d("url = " + url);
            // 处理拨打电话
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    // When no app handles the tel: intent, the exception is dropped. The method
                    // still returns true, so the WebView never tries to load a tel: URL.
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没有可拨号的应用
                }
            }
            // 处理 http/https 链接
            else if (url.startsWith("http:") || url.startsWith("https:")) {
                // Returning false lets the WebView load the URL itself. This happens when there is
                // no back history yet, as on the first page, or when nothing was touched.
                if (!view.canGoBack() || hitTestResult == null) {
                    LMH5GameLogger.d("!view.canGoBack()");
                    return false;
                }
                if (hitTestResult != null) {
                    // Type 0 is HitTestResult.UNKNOWN_TYPE, as with navigation started by script
                    // or a redirect. The WebView loads these itself.
                    if (hitTestResult.getType() == 0) {
                        return false;
                    }
                    // 域名过滤
                    if (hitTestResult.getExtra() != null && hitTestResult.getExtra().contains("games.portal.example")) {
                        // A touched element whose extra text holds this host is also left for the
                        // WebView to load.
                        return false;
                    }
                }
                // Other touched http/https links are loaded again through loadUrl, and the
                // original navigation is then consumed by returning true.
                view.loadUrl(url);
            }
            // Schemes other than tel:, http: and https: reach here with nothing loaded, so the
            // WebView blocks them.
            return true;
        }

        /**
         * cancel() stops the load. The page with the bad certificate is never shown.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书错误时取消加载
            sslErrorHandler.cancel();
        }
    }
}
