/*
 * Builds the parent web view for an activity and installs a WebViewClientImpl that carries the
 * game callback; addJSInterface registers an object for page scripts under a given name.
 */
package com.evtalix.sdk.new_web;

import android.app.Activity;
import android.util.AttributeSet;

/**
 * 系统游戏WebView，创建时设置页面加载完成回调
 */
public class SystemWebView extends com.evtalix.sdk.view.SystemWebView {

    public SystemWebView(Activity activity, AttributeSet attributeSet, WebGameCallBack callBack) {
        super(activity, attributeSet);
        setWebViewClient(new WebViewClientImpl(activity, callBack));
    }

    public void addJSInterface(Object object, String name) {
        addJavascriptInterface(object, name);
    }
}
