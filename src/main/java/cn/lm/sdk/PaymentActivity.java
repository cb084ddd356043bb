/*
 * Shows a payment page in a web view and reports the result through the static charge callback on
 * CallbackResultService. onCreate reads a PayInfo from the intent, builds the views, configures
 * the web view and loads the pay URL. Links with the weixin or alipay schemes are handed to other
 * apps, and page scripts call the DaqianCutJS bridge to set the hasClickPay and mdPayType flags.
 * When the activity is destroyed, onDestroy reads those two flags. It then reports failure,
 * reports success at once, or starts a delayed order query that reports later.
 */
package cn.lm.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.lm.sdk.download.ThreadManager;
import cn.lm.sdk.entry.PayInfo;
import cn.lm.sdk.ui.BaseActivity;
import cn.lm.sdk.ui.BaseHintDialog;
import cn.lm.sdk.ui.HelpDialog;
import cn.lm.sdk.ui.weight.CircleWebView;
import cn.lm.sdk.util.ToastUitl;

import fusion.lm.communal.bean.OrderStatus;
import fusion.lm.communal.urlRequest.PolymerApiUtil;
import fusion.lm.communal.urlRequest.PolymerUrls;
import fusion.lm.means.module.CommonInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PaymentActivity extends BaseActivity {
    private static final String TAG = "jalvalia_sdk";
    private CircleWebView webview;
    private ImageView button_close;
    private String url;//地址
    private String naf_orderId;
    private String cp_orderId;
    private Activity activity;
    /**
     * Bound to the main looper and static, so the delayed query posted in onDestroy can still run
     * after this instance is gone.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Static, so the query that runs after destruction can still read the order-query URL; each
     * launch overwrites it with its own PayInfo value.
     */
    private static String basic_url_order_query;

    public static CommonInterface iCommonInterface;

    /**
     * Holds the last link whose scheme the web view could not load, so openOther can try it again
     * in another app; it stays empty until such an error occurs.
     */
    private String unKnownUrl = "";

    /**
     * 用户有没触发支付过功能
     */
    private boolean hasClickPay = false;

    /**
     * If the intent is null, only a toast is shown and setup stops, so no page is loaded.
     * Otherwise the order ids and URLs come from the PayInfo, and the views are set up before
     * initSettings and interParce use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("lmsdk_charge_cut", "layout", getPackageName()));
        activity = this;
        Intent intent = getIntent();
        if (intent == null) {
            ToastUitl.ToastMessage(activity,"获取参数错误！");
            return;
        }
        PayInfo payInfo = intent.getParcelableExtra("params");
        this.url = payInfo.getPayUrl();
        this.naf_orderId = payInfo.getOrder_id();
        // The callback info is kept as the game-side order id and sent as cp_order_id in query.
        this.cp_orderId = payInfo.getCallbackInfo();
        this.basic_url_order_query = payInfo.getPayOrderQuery();
        initView();
        initSettings();
        interParce();
        this.setFinishOnTouchOutside(false);
    }



    /**
     * 解析拉起支付
     */
    private void interParce(){
        webview.setWebViewClient(new WebViewClient(){


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d(TAG,"加载失败:"+failingUrl);
                // Only the unsupported-scheme error is handled here; all other load errors are
                // just logged.
                if(errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME){
                    //找不到能处理该scheme的应用时，加载404的链接
                    unKnownUrl = failingUrl;
                    StringBuilder stringBuilder = new StringBuilder("https://mduser.pay-portal.example/v1/alipay404?");
                    // The type parameter is added only for links starting with "alipay". Any other
                    // scheme loads the fallback page with an empty query string after the question
                    // mark.
                    if(failingUrl.startsWith("alipay")){
                        stringBuilder.append("type=alipay");
                    }
                    Log.d(TAG,"加载404:"+stringBuilder.toString());
                    view.loadUrl(stringBuilder.toString());

                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //微信支付处理
                if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        Log.d(TAG,"准备调起微信..");
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        /**
                         * 判断有没安装
                         */
                        if(e.getMessage().contains("No Activity found")){
                            toast("微信未安装或者版本太低.");
                            finish();
                            return true;
                        }
                        toast("支付异常");
                        finish();
                    }
                    return true;
                }else if(parseScheme(url)){
                    //支付宝处理
                    Log.d(TAG,"准备调起支付宝..");
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                       //处理没安装的情况，提示并去下载
                        goDownloadAlipay();
                    }
                    // The page stays open after a missing app, so the user can install one from
                    // the dialog and then retry from the page.
                    return true;
                }else {
                    return false;
                }
            }
        });

        /**
         * 加载地址：
         * 系统版本为 "4.4.3" 或 "4.4.4" 时，改用 loadDataWithBaseURL 跳转
         */
        Map<String, String> map = new HashMap<String, String>();
        map.put("User-Agent","Android");
        // On most versions, the "Android" user agent and a Referer header from the base URL are
        // sent with the request. On 4.4.3 and 4.4.4, a small HTML page with that base URL is
        // loaded instead, and its script redirects to the pay URL.
        if(!"4.4.3".equals(Build.VERSION.RELEASE)&&!"4.4.4".equals(Build.VERSION.RELEASE)){
            map.put("Referer", PolymerUrls.getInstance().getBaseUrl(4)+"");
            webview.loadUrl(url,map);
        }else{
            webview.loadDataWithBaseURL(PolymerUrls.getInstance().getBaseUrl(4)+"", "<script>window.location.href=\""+url+"\";</script>", "text/html", "utf-8", null);
        }

        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                //假如js有弹窗，则让他弹出
                return super.onJsAlert(webView, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                Log.d(TAG,"进度.."+progress);
                super.onProgressChanged(view, progress);
            }
        });
    }



    /**
     * The dialog has two bottom actions: the first only dismisses it, and the second opens the
     * download page in a browser and then dismisses.
     */
    void goDownloadAlipay(){
        final BaseHintDialog dialog = new BaseHintDialog(PaymentActivity.this);
        dialog.setTitle("提示");
        dialog.setContent("未检测到支付宝客户端，请安装后重试。");
        dialog.showBottomAction();
        dialog.setBottomActionClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 下载支付宝客户端
                Uri uri = Uri.parse("https://d.alipay.com");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Returns true when a link should go to an external app. Any link starting with "alipay"
     * matches, which includes "alipays:". On API 24 and higher, any link that contains both
     * "platformapi" and "startapp" also matches, whatever its scheme.
     */
    public boolean parseScheme(String url){
        //如果scheme 是这个,直接执行
        if(url.startsWith("alipays:")||url.startsWith("alipay")){
            return true;
        }
        /**
         * 如果是7.0及以上,且当前url包含 platformapi startapp
         */
        if(Build.VERSION.SDK_INT>23   && url.contains("platformapi") && url.contains("startapp")){
            return  true;
        }
        return  false;
    }



    /**
     * 保持监听JS用
     */
    private void initSettings() {
        // In landscape only, the web view width is set to 80% of the screen width; for example, a
        // 2400-pixel-wide screen gives 1920. The cast assumes the web view's parent is a
        // FrameLayout.
        int mCurrentOrientation = getResources().getConfiguration().orientation;
        if(mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE){
            //横屏时支付界面与竖屏时同样大小
            FrameLayout.LayoutParams linearParams =(FrameLayout.LayoutParams) webview.getLayoutParams();
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            linearParams.width = (int)(dm.widthPixels * 0.8);// 当控件的宽强制设成屏幕的80%
            webview.setLayoutParams(linearParams);
        }
        WebSettings webSettings = webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Software rendering is set for the web view alone.
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Scripts must be enabled for the bridge added below to be callable.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);//不显示缩小放大的按钮
        webSettings.setAllowFileAccess(false);

        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(false);

        DaqianCutJS daqianCutJS = new DaqianCutJS(this);
        // Page scripts reach the bridge under the name "webView", for example as
        // window.webView.payClick().
        webview.addJavascriptInterface(daqianCutJS, "webView");
    }



    /**
     * Set together with hasClickPay by payMdClick. When both are true, onDestroy reports success
     * without querying the order.
     */
    private boolean mdPayType = false;

    private void initView() {

        webview = (CircleWebView) findViewById(getResources().getIdentifier("fusion_lm_webview", "id", getPackageName()));//webview
        button_close = (ImageView) findViewById(getResources().getIdentifier("fusion_img_btn_close", "id", getPackageName()));
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 1 is set before finish; onDestroy still decides what the charge
                // callback receives.
                setResult(1);
                finish();
            }
        });

    }

    public static void setICommonInterface(CommonInterface iCommonInterface) {
        PaymentActivity.iCommonInterface = iCommonInterface;
    }




    @Override
    public void onBackPressed() {
        // Back first steps back through the page history and closes the activity only when there
        // is none left.
        doFinish();
    }

    private void doFinish() {
        if (null != webview && webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }

    }

    /**
     * Scripts call these methods on a thread of the web view, not the main thread. The flags they
     * set are read only later, in onDestroy.
     */
    public class DaqianCutJS {
        private Activity mContext;
        public DaqianCutJS(Activity activity) {
            mContext = activity;
        }
        @JavascriptInterface
        public void PayConfirm() {
            mContext.finish();
        }

        @JavascriptInterface
        public void payClick() {
            Log.i(TAG, "payClick");
            hasClickPay = true;
        }

        @JavascriptInterface
        public void payMdClick() {
            Log.i(TAG, "payMdClick");
            hasClickPay = true;
            mdPayType = true;
        }



        @JavascriptInterface
        public void anLog(String log){
            Log.i(TAG, "from js:" + log);
        }


        @JavascriptInterface
        public void openOther(){
            if(TextUtils.isEmpty(unKnownUrl)){
                return;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(unKnownUrl));
                startActivity(intent);
            } catch (Exception e) {
                //处理没安装的情况，提示并去下载
                e.printStackTrace();
                goDownloadAlipay();
            }
        }

        @JavascriptInterface
        public void Services(){
            // Returns quietly if the init result has not been set.
            if (CallbackResultService.initResult == null){
                return;
            }
            String url2 = CallbackResultService.initResult.getHelpUrl();
            // The dialog opens only if the help URL contains an underscore that is followed by
            // text. For example, "a_b" splits into two parts and shows it, while "abc_" splits
            // into one part, because trailing empty parts are dropped, and does nothing.
            String[] split = url2.split("_");
            try {
                if (split.length>1) {
                    new  HelpDialog(activity).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The three outcomes: if no pay action was signalled, code 1 is reported at once; if
        // payMdClick was called, code 0 is reported at once; otherwise the order is queried and
        // its result is reported later.
        super.onDestroy();
        /***
         * 判断有没交集过过支付界面，
         *      a.如果有过触发，md支付直接Callback，否则查询订单后Callback
         *      b.如果没有交互，直接返回失败
         */
        if(hasClickPay){
            if(mdPayType){
                if(CallbackResultService.chargeCallBack != null){
                    CallbackResultService.chargeCallBack.callback(0,"支付成功吧");
                }
            }else{
                query(naf_orderId,cp_orderId);
            }
        }else{
            if(CallbackResultService.chargeCallBack != null) {
                CallbackResultService.chargeCallBack.callback(1, "支付失败");
            }
        }
        // The web view is destroyed after the result is decided, because the decision uses only
        // the fields.
        if (null != webview) {
            webview.destroy();
        }
    }


    /**
     * Static, so the posted work keeps only the two ids and the static fields, not the activity.
     * The query runs 5000 ms after the call on the main looper, and the network request then runs
     * on a ThreadManager worker.
     */
    private static void query(final String naf_orderId , final String cp_orderId) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ThreadManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> maps = new HashMap<>();
                        maps.put("order_id", naf_orderId);
                        maps.put("cp_order_id", cp_orderId);
                        // The call reports through a channel name and the version string "3.1",
                        // and the order-query URL comes from the last PayInfo that was loaded.
                        OrderStatus orderStatus = PolymerApiUtil.postNafCommonApi(CallbackResultService.channelName, "3.1", basic_url_order_query, maps, OrderStatus.class);
                        Log.d(TAG,orderStatus.toString());
                        try {
                            // The JSON always carries the game order id and an ext text. On
                            // success it also holds amount, type, equal_date and money, and
                            // callback code 0 is used; otherwise only those two keys are sent,
                            // with code 1.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("orderId",cp_orderId);
                            if (orderStatus.isStauts()) {
                                jsonObject.put("ext","支付成功");
                                jsonObject.put("amount",orderStatus.getAmount());
                                jsonObject.put("type",orderStatus.gettype());
                                jsonObject.put("equal_date",orderStatus.getEqual_date());
                                jsonObject.put("money",orderStatus.getMoney());
                                if(CallbackResultService.chargeCallBack != null){
                                    CallbackResultService.chargeCallBack.callback(0,jsonObject.toString());
                                }
                            } else {
                                jsonObject.put("ext","支付失败");
                                if(CallbackResultService.chargeCallBack != null) {
                                    CallbackResultService.chargeCallBack.callback(1, jsonObject.toString());
                                }
                            }
                        } catch (Exception e) {
                            // A failure while building the JSON is only printed, so no callback is
                            // made for it.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 5000);
    }


    /**
     * Wraps the PayInfo under the "params" key that onCreate reads back.
     */
    public static void startChargeActivity( Context context,PayInfo payInfo){
        Intent intent = new Intent(context,PaymentActivity.class);
        intent.putExtra("params",payInfo);
        context.startActivity(intent);
    }


}
