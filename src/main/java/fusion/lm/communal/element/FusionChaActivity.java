/*
 * Payment page activity. It loads the intent's "url" into a JavaScript-enabled WebView. WeChat and
 * Alipay scheme links are sent to the external apps, and JalvaLiaCutJS is exposed to the page as
 * "webView". When the page calls payClick, hasClickPay is set. On destroy, a set flag schedules an
 * order check 5 seconds later on a worker thread, and the outcome goes to the static
 * globalListener through onPaySuc or onPayFail. The listener and iCommonInterface are static and
 * shared by every instance, so set them through the setters before a payment screen closes.
 */
package fusion.lm.communal.element;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import fusion.lm.communal.bean.OrderStatus;
import fusion.lm.communal.urlRequest.PolymerApiUtil;
import fusion.lm.communal.urlRequest.PolymerUrls;
import fusion.lm.communal.utils.various.JalvaLiaLogger;
import fusion.lm.communal.utils.various.ThreadManager;
import fusion.lm.communal.utils.various.UIUtil;
import fusion.lm.means.callback.FusionsdkListener;
import fusion.lm.means.module.CommonInterface;
import fusion.lm.means.module.ModuleFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class FusionChaActivity extends Activity {
    private static final String TAG = "jalvalia_sdk";
    /**
     * Payment page address, read from the "url" extra in onCreate.
     */
    String url;
    private Activity activity;
    /**
     * Sent as "order_id" in the order check.
     */
    private String naf_orderId;
    /**
     * Sent as "cp_order_id" in the check and echoed as "orderId" in the result message.
     */
    private String cp_orderId;

    WebView webview;
    ImageView button_close;
    /**
     * 是否点击了支付
     */
    private boolean hasClickPay = false;
    /**
     * Bound to the main looper and static, so the delayed check can still run after this activity
     * is gone.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives the payment outcome from query. Set it with setINafsdkListener.
     */
    public static FusionsdkListener globalListener;
    /**
     * Passed to postNafCommonApi when the order status is requested.
     */
    public static CommonInterface iCommonInterface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("fusion_lmsdk_commonsdk_cut", "layout", getPackageName()));
        activity = this;
        url = getIntent().getStringExtra("url");
        naf_orderId = getIntent().getStringExtra("naf_orderId");
        cp_orderId = getIntent().getStringExtra("cp_orderId");
        JalvaLiaLogger.d(TAG, url + "");
        // initView must come first, because initSettings and interParce both use the webview it
        // finds.
        initView();
        initSettings();
        interParce();
    }

    private void interParce() {
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                JalvaLiaLogger.d("jalvalia_http", url + "");
                // WeChat H5 pay links are opened with ACTION_VIEW so the WeChat app handles them.
                if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        JalvaLiaLogger.d("jalvalia_http", "准备调起微信..");
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        FusionChaActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        // The exception text tells a missing WeChat app apart from other failures.
                        // In both cases a toast is shown and the activity finishes.
                        if (e.getMessage().contains("No Activity found")) {
                            UIUtil.toastShortOnMain(activity, "微信未安装或者版本太低.");
                            FusionChaActivity.this.finish();
                        } else {
                            UIUtil.toastShortOnMain(activity, "支付异常");
                            JalvaLiaLogger.Ex("jalvalia_http", e);
                            FusionChaActivity.this.finish();
                        }
                    }
                    // The weixin scheme is not a web page, so the WebView must not try to load it.
                    return true;
                }
                if (parseScheme(url)) {
                    JalvaLiaLogger.d("jalvalia_http", "准备调起支付宝..");
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        FusionChaActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        // Only a missing Alipay client gets a toast. Unlike the WeChat branch, the
                        // activity stays open.
                        if (e.getMessage().contains("No Activity found")) {
                            UIUtil.toastShortOnMain(activity, "未检测到支付宝客户端，请安装后重试。");
                        }
                        JalvaLiaLogger.Ex("jalvalia_http", e);
                        return true;
                    }
                }
                return false;

            }
        });

        Map<String, String> extraHeaders = new HashMap<>();
        // The header is sent only with this first request, not with later navigations.
        extraHeaders.put("User-Agent", "Android");
        webview.loadUrl(url, extraHeaders);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Logs load progress as a value from 0 to 100.
                JalvaLiaLogger.d("jalvalia_http", newProgress + "");
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private void initSettings() {
        WebSettings web_settings = webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, compatibility mode lets an HTTPS page load some HTTP
            // subresources.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        web_settings.setAppCacheEnabled(true); //启用应用缓存
        web_settings.setDatabaseEnabled(true); //启用数据库
        web_settings.setJavaScriptEnabled(true); //支持JavaScript
        web_settings.setJavaScriptCanOpenWindowsAutomatically(true);
        web_settings.setUseWideViewPort(true);
        web_settings.setDomStorageEnabled(true);
        // No cache is used, so every load comes from the network even though the app cache is
        // enabled.
        web_settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        web_settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web_settings.setDisplayZoomControls(false);
        web_settings.setAllowFileAccess(true);
        web_settings.setBuiltInZoomControls(true);
        web_settings.setSupportZoom(true);
        web_settings.setLoadWithOverviewMode(true);
        web_settings.setDefaultTextEncodingName("utf-8");
        web_settings.setAllowFileAccess(true);
        // "webView" is the JavaScript global name the page uses to reach PayConfirm, payClick and
        // anLog.
        webview.addJavascriptInterface(new JalvaLiaCutJS(this), "webView");
    }

    /**
     * Inner, non-static class, so payClick can set the outer hasClickPay. Methods marked
     * JavascriptInterface are called on a WebView background thread, not the UI thread.
     */
    public class JalvaLiaCutJS {
        private Activity mContext;

        public JalvaLiaCutJS(Activity context) {
            mContext = context;
        }

        @JavascriptInterface
        public void PayConfirm() {
            // Finishing leads to onDestroy, which starts the order check if payClick came first.
            mContext.finish();
        }

        @JavascriptInterface
        public void payClick() {
            JalvaLiaLogger.i("jalvalia_http", "payClick");
            // The only place hasClickPay is set, so only a page that reports a click makes
            // onDestroy run a check.
            hasClickPay = true;
        }

        @JavascriptInterface
        public void anLog(String msg) {
            JalvaLiaLogger.i("jalvalia_http", "from js:" + msg);
        }
    }

    private void initView() {
        //定义WebView对象

        webview = findViewById(getResources().getIdentifier("fusion_lm_webview", "id", getPackageName()));
        button_close = findViewById(getResources().getIdentifier("fusion_img_btn_close", "id", getPackageName()));
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 1 reaches the caller if this screen was started for a result. A
                // closed screen still runs the check in onDestroy if pay was clicked.
                setResult(1);
                finish();
            }
        });

    }

    public boolean parseScheme(String url) {
        if (url.startsWith("alipay")) {
            return true;
        }
        // VERSION_CODES.M is 23, so this test means API 24 or higher.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (url.contains("platformapi") && url.contains("startapp")) {
                return true;
            }
        }
        return false;
    }

    public static void setINafsdkListener(FusionsdkListener globalListener) {
        FusionChaActivity.globalListener = globalListener;
    }

    public static void setICommonInterface(CommonInterface iCommonInterface) {
        FusionChaActivity.iCommonInterface = iCommonInterface;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With no pay click, closing the page sends no callback at all.
        if (hasClickPay) {

            CommonInterface channelObject = ModuleFactory.getInstance().getChannelModule(activity);
            query(naf_orderId, cp_orderId, channelObject.getChannelName());
        } else {
            JalvaLiaLogger.i(TAG, "NOT click");
        }
    }


    /**
     * Static, and takes only the order ids, so the task keeps no reference to the destroyed
     * activity.
     */
    private static void query(final String naf_orderId, final String cp_orderId, String channelName) {
        // Waits 5000 ms on the main thread, then moves the network call to a worker thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ThreadManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> postMap = new HashMap<>();
                        postMap.put("order_id", naf_orderId);
                        postMap.put("cp_order_id", cp_orderId);
                        String url = PolymerUrls.getInstance().getUrl(3, "order", "check_h5");
                        OrderStatus orderStatus = PolymerApiUtil.postNafCommonApi(iCommonInterface, url, postMap, OrderStatus.class);
                        JalvaLiaLogger.d(TAG, orderStatus.toString());
                        try {
                            JSONObject message = new JSONObject();
                            // The message looks like {"orderId":cp_orderId,"ext":"支付成功"} on
                            // success, or "支付失败" on failure.
                            message.put("orderId", cp_orderId);
                            if (orderStatus.isStauts()) {
                                message.put("ext", "支付成功");
                                JalvaLiaLogger.d("jalvalia_http", "" + message.toString());
                                globalListener.onPaySuc(message.toString());

                            } else {
                                message.put("ext", "支付失败");
                                JalvaLiaLogger.d("jalvalia_http", "" + message.toString());

                                globalListener.onPayFail(message.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 5 * 1000);
    }


}
