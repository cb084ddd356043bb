/*
 * Game WebView on the system engine with JavaScript and DOM storage turned on. Its nested client
 * reports each page load's result through WebGameCallBack. An error seen during a load makes the
 * next page finish report failure. Then the flag resets for the following load.
 */
package com.evtalix.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 系统内核的游戏WebView
 */
public class SystemWebView extends WebView {

    public SystemWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }

    /**
     * 页面加载完成回调
     */
    public interface WebGameCallBack {
        void onPageFinish(boolean loadSuccess);
    }

    public static class WebViewClientImpl extends WebViewClient {
        private WebGameCallBack mCallBack;
        /**
         * Set by any received error and cleared after each finish. It therefore covers one load at
         * a time.
         */
        private boolean loadFailed = false;

        public WebViewClientImpl(Activity activity, WebGameCallBack callBack) {
            mCallBack = callBack;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadFailed = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mCallBack != null) {
                // Reports success as the inverse of the flag. An error followed by a finish gives
                // onPageFinish(false), and a later clean load gives true. A null callback skips
                // the report, but the flag still resets.
                mCallBack.onPageFinish(!loadFailed);
            }
            loadFailed = false;
        }
    }
}
