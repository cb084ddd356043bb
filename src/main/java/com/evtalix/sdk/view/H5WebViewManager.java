/*
 * A singleton that holds one game web view and forwards calls to it. initWebView picks an
 * X5WebView or a SystemWebView. Each other method then checks the held type and forwards
 * lifecycle, loading, history, JavaScript and client setup to it. Until initWebView runs, mWebView
 * is null, so instanceof fails and every forwarding method does nothing; loadUrl also logs this.
 */
package com.evtalix.sdk.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtalix.sdk.utils.LMH5GameLogger;
import com.tencent.smtt.sdk.ValueCallback;

public class H5WebViewManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static H5WebViewManager instance;

    /**
     * Typed as ViewGroup so it can hold either web view kind. It is null until initWebView runs.
     */
    private ViewGroup mWebView;

    private boolean isX5Init = false;

    private Activity mActivity;

    public static H5WebViewManager getInstance() {
        if (instance == null) {
            instance = new H5WebViewManager();
        }
        return instance;
    }

    public ViewGroup getView() {
        return mWebView;
    }

    /**
     * Like the other forwarding methods, this does nothing when the view is null or of neither
     * kind.
     */
    public void clearCache(boolean isClear) {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).clearCache(isClear);
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).clearCache(isClear);
        }
    }

    public void clearHistory() {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).clearHistory();
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).clearHistory();
        }
    }

    public void onPause() {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).onPause();
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).onPause();
        }

    }

    public void onResume() {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).onResume();
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).onResume();
        }
    }

    public void destroy() {
        if (mWebView instanceof X5WebView) {
                ((X5WebView) mWebView).destroy();
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).destroy();
        }
    }

    /**
     * A later call replaces the held view. destroy() and the other methods then act only on the
     * new one.
     */
    public ViewGroup initWebView(Activity activity, boolean x5Initialized) {
        this.isX5Init = x5Initialized;
        this.mActivity = activity;
        LMH5GameLogger.d("start getWebView, isX5Init:" + x5Initialized);
        // Example: passing true creates an X5WebView, and isX5Init() returns true afterwards.
        if (x5Initialized) {
            mWebView = new X5WebView(activity, null);
            LMH5GameLogger.d("getWebView => X5WebView");
        } else {
            mWebView = new SystemWebView(activity, null);
            LMH5GameLogger.d("getWebView => SystemWebView");
        }
        return mWebView;
    }

    public boolean isX5Init() {
        return isX5Init;
    }

    /**
     * Whatever arguments are passed, this loads an empty text/html document in UTF-8 with null
     * base and history URLs, which blanks the page.
     */
    public void loadDataWithBaseURL(Object baseUrl, String data, String mimeType, String encoding, Object historyUrl) {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }

    }
    public void loadUrl(String url) {
        // Only this method checks for null explicitly. The others rely on instanceof failing on
        // null.
        if (mWebView == null) {
            LMH5GameLogger.d("mWebView is NULL , load url failed!");
            return;
        }
        LMH5GameLogger.d("gameView will load url: " + url);
        if (mWebView instanceof X5WebView) {
            LMH5GameLogger.d("getWebView => X5WebView,start loadUrl");
            ((X5WebView) mWebView).loadUrl(url);
        } else if (mWebView instanceof SystemWebView) {
            LMH5GameLogger.d("getWebView => SystemWebView,start loadUrl");
            ((SystemWebView) mWebView).loadUrl(url);
        }
    }

    public void reload() {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).reload();
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).reload();
        }
    }

    public void stopLoading() {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).stopLoading();
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).stopLoading();
        }
    }

    /**
     * Also moves back when it can. A true result means goBack already ran, so a caller can treat
     * it as the handled back press. False means there is no history or no view.
     */
    public boolean canGoBack() {
        if (mWebView instanceof X5WebView) {
            if (((X5WebView) mWebView).canGoBack()) {
                ((X5WebView) mWebView).goBack();
                return true;
            } else {
                return false;
            }
        }
        if ((mWebView instanceof SystemWebView) && ((SystemWebView) mWebView).canGoBack()) {
            ((SystemWebView) mWebView).goBack();
            return true;
        }
        return false;
    }

    /**
     * Both branches hide imgView once a page finishes, whether loadSuccess is true or false.
     */
    public void setWebViewClient(Activity activity, ImageView imgView) {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).setWebViewClient(
                new X5WebView.WebViewClientImpl(activity, new X5WebView.WebGameCallBack() {
                    @Override
                    public void onPageFinish(boolean loadSuccess) {
                        LMH5GameLogger.d("x5 web onPageFinish=" + loadSuccess);
                        // The visibility change goes through runOnUiThread, so it runs on the main
                        // thread whatever thread calls onPageFinish.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imgView.setVisibility(View.GONE);
                            }
                        });
                    }
                }));
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).setWebViewClient(
                new SystemWebView.WebViewClientImpl(activity, new SystemWebView.WebGameCallBack() {
                    @Override
                    public void onPageFinish(boolean loadSuccess) {
                        LMH5GameLogger.d("system web onPageFinish=" + loadSuccess);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imgView.setVisibility(View.GONE);
                            }
                        });
                    }
                }));
        }
    }

    /**
     * The script result is only logged. The X5 branch needs the Tencent ValueCallback, and the
     * system branch needs the android.webkit one.
     */
    public void evaluateJavascript(String js) {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    LMH5GameLogger.d("x5 web onReceiveValue  s:" + s);
                }
            });
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).evaluateJavascript(js, new android.webkit.ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    LMH5GameLogger.d("system web onReceiveValue  s:" + s);
                }
            });
        }
    }
}
