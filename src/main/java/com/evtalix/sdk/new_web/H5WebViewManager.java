/*
 * Keeps one shared web view for the H5 game page and forwards lifecycle, navigation, cache and
 * JavaScript calls to it. initWebView builds an X5WebView, stores it in mWebView and returns it so
 * the caller can place it in a layout. Every other method works on that stored view. Each
 * forwarder checks the view's concrete type with instanceof and casts to X5WebView or
 * SystemWebView, so a call made before initWebView, while mWebView is null, does nothing. When the
 * page finishes loading, the view's callback hides the splash image that was passed to
 * initWebView.
 */
package com.evtalix.sdk.new_web;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtalix.sdk.H5GameJSInterface;
import com.evtalix.sdk.utils.LMH5GameLogger;
import com.tencent.smtt.sdk.ValueCallback;

/**
 * WebView 管理类
 */

public class H5WebViewManager {


    //WebView管理类
    private static H5WebViewManager instance = null;

    /**
     * 获取实例
     *
     * @return
     */
    public static H5WebViewManager getInstance() {
        // The instance is created on the first call and the same one is returned afterward, so all
        // callers share one mWebView.
        if (instance == null) {
            instance = new H5WebViewManager();
        }
        return instance;
    }


    /**
     * Reported by isX5Init(). initWebView sets it to true on every call.
     */
    private boolean isX5Init = false;
    /**
     * Held as a ViewGroup so that either X5WebView or SystemWebView fits. It is null until
     * initWebView runs.
     */
    private ViewGroup mWebView;
    private Activity mActivity;


    /**
     * 获取WebView
     *
     * @return
     */
    public ViewGroup getView() {
        return mWebView;
    }

    /**
     * 删除本地缓存
     *
     * @param flag 是否清除所有本地缓存
     */
    public void clearCache(boolean flag) {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).clearCache(flag);
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).clearCache(flag);
        }
    }

    /**
     * 删除本地 历史记录
     */
    public void clearHistory() {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).clearHistory();
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).clearHistory();
        }
    }

    /**
     * 暂停WEB
     */
    public void onPause() {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).onPause();
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).onPause();
        }
    }

    /**
     * 重新唤醒
     */
    public void onResume() {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).onResume();
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).onResume();
        }
    }

    /**
     * 销毁WEB
     */
    public void destroy() {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).destroy();
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).destroy();
        }
    }


    /**
     * 加载空白页面，传入的参数不被使用
     */
    public void loadDataWithBaseURL(Object baseUrl, String data, String mimeType, String encoding, Object historyUrl) {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }
    }


    /**
     * 创建并返回当前WebView
     *
     * @return
     */
    public ViewGroup initWebView(Activity activity, boolean isload, final ImageView imgView) {
        // The stored flag ends up true on every call, whatever isload is; isload itself is only
        // used in the log line below.
        isX5Init = isload;
        mActivity = activity;
        isX5Init = true;//全部用X5
        LMH5GameLogger.d("start getWebView, isX5Init:" + isload);
        if (isX5Init) {
            // Each call builds a new view and replaces whatever mWebView held before.
            mWebView = new X5WebView(activity, null, new X5WebView.WebGameCallBack() {

                @Override
                public void onPageFinish(boolean loadSuccess) {
                    LMH5GameLogger.d("system web onPageFinish=" + loadSuccess);
                    // The splash image is hidden whether loadSuccess is true or false. The change
                    // is posted with runOnUiThread, so the view is touched on the main thread even
                    // if this callback arrives on another thread.
                    activity.runOnUiThread(new Runnable() {//放进UI线程执行
                        @Override
                        public void run() {
                            imgView.setVisibility(View.GONE);//隐藏闪屏图
                            return;
                        }
                    });
                }
            });
            LMH5GameLogger.d("getWebView => X5WebView");
        } else {
            mWebView = new SystemWebView(activity, null, new SystemWebView.WebGameCallBack() {

                @Override
                public void onPageFinish(boolean loadSuccess) {
                    LMH5GameLogger.d("system web onPageFinish=" + loadSuccess);
                    activity.runOnUiThread(new Runnable() {//放进UI线程执行
                        @Override
                        public void run() {
                            imgView.setVisibility(View.GONE);//隐藏闪屏图
                            return;
                        }
                    });

                }
            });
            LMH5GameLogger.d("getWebView => SystemWebView");
        }
        return mWebView;
    }


    /**
     * X5 是否初始化
     *
     * @return
     */
    public boolean isX5Init() {
        return isX5Init;
    }


    /**
     * 向后退，如果为False 去掉 此WEB
     *
     * @return
     */
    public boolean canGoBack() {
        // Going back happens inside this check, so a true result means goBack has already run and
        // callers should not call it again. False covers an empty history, a null view, and a view
        // of any other type.
        if (mWebView instanceof X5WebView) {
            if (((X5WebView) mWebView).canGoBack()) {
                ((X5WebView) mWebView).goBack();
                return true;
            }
        } else if (mWebView instanceof SystemWebView) {
            if (((SystemWebView) mWebView).canGoBack()) {
                ((SystemWebView) mWebView).goBack();
                return true;
            }
        }
        return false;
    }

    public void loadUrl(String address) {

        // Unlike the other forwarders, this one logs a missing view as an error before returning.
        if (mWebView == null) {
            LMH5GameLogger.e("mWebView is NULL , load url failed!");
            return;
        }
        LMH5GameLogger.d("gameView will load url: " + address);
        if (mWebView instanceof X5WebView) {
            LMH5GameLogger.i("getWebView => X5WebView,start loadUrl");
            ((X5WebView) mWebView).loadUrl(address);
        } else if (mWebView instanceof SystemWebView) {
            LMH5GameLogger.i("getWebView => SystemWebView,start loadUrl");
            ((SystemWebView) mWebView).loadUrl(address);
        }
    }

    /**
     * WEB 刷新
     */
    public void reload() {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).reload();
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).reload();
        }
    }

    /**
     * 停止加载
     */
    public void stopLoading() {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).stopLoading();
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).stopLoading();
        }
    }

    /**
     * 添加此WEB JS对象 注意！要在loadUrl 之前调用
     *
     * @param h5GameJSInterface
     * @param name              JS对象名
     */
    public void addJavascriptInterface(H5GameJSInterface h5GameJSInterface, String name) {
        LMH5GameLogger.d("addJavascriptInterface will load: " + name);
        // If mWebView is still null, neither branch runs and the interface is not registered, so
        // initWebView must be called before this.
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).addJSInterface(h5GameJSInterface, name);
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).addJSInterface(h5GameJSInterface, name);
        }
    }

    /**
     * 向JS 传送消息
     *
     * @param s
     */
    public void evaluateJavascript(String s) {
        // The script's result is only logged and nothing is returned to the caller. X5 and the
        // system view need different ValueCallback types: one from the Tencent SDK and one from
        // android.webkit.
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).evaluateJavascript(s, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    LMH5GameLogger.d("x5 web onReceiveValue  s:" + s);
                }
            });
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).evaluateJavascript(s, new android.webkit.ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    LMH5GameLogger.d("system web onReceiveValue  s:" + s);
                }
            });
        }
    }

}
