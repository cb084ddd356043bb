/*
 * Shows a left-anchored, full-height dialog that hosts the account web page, and connects that
 * page to native code. showLeftDialog inflates the layout, sizes the window from the screen width
 * and orientation, then calls initView. initView picks the page URL on a worker thread and posts a
 * message to handler, which configures the web view and registers an SdkJs instance under the name
 * "GAMESDK". When a script call needs UI work (logout confirmation, dialing support), SdkJs
 * forwards it as a message to the same handler, which shows a confirmation dialog. close and
 * switchAccount both dismiss and null the dialog, but only close notifies the floatCloseClick
 * listener.
 */
package cn.lm.sdk.ui.floatView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.CommonWebviewActivity;
import cn.lm.sdk.SdkCenterManger;
import cn.lm.sdk.apiAndCallback.ApiClient;
import cn.lm.sdk.db.UserDataBase;
import cn.lm.sdk.download.ThreadManager;
import cn.lm.sdk.entry.Session;
import cn.lm.sdk.ui.BaseHintDialog;
import cn.lm.sdk.ui.HelpDialog;
import cn.lm.sdk.ui.TipsDialog;
import cn.lm.sdk.util.PhoneInfoUtil;
import cn.lm.sdk.util.ResourceUtil;
import cn.lm.sdk.util.ScreenInfoUtils;
import cn.lm.sdk.util.ScreenOrientationUtil;
import cn.lm.sdk.util.SpUtils;
import cn.lm.sdk.util.WebSettingsUtils;

import fusion.lm.communal.urlRequest.PolymerUrls;
import fusion.lm.communal.utils.various.AppInfo;
import fusion.lm.communal.utils.various.JalvaLiaLogger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SlideDialogUtil {
    private Activity mActivity;
    private floatCloseClick mCloseClick = null;
    /**
     * Stays 0 in the shown code, so every init message overwrites the static webViewUrl with
     * account_personal_url; a nonzero value would keep whatever webViewUrl already holds.
     */
    private int flag = 0;


    /**
     * Message codes read by handler: the init code is posted from initView's worker thread, and
     * the other two come from SdkJs methods called by page script.
     */
    private static final int HANDLER_INIT_VIEW = 1;
    private static final int HANDLER_GO_LOGOUT = 2;  //退出至登录界面
    private static final int HANDLER_GO_CONTACT = 3;

    /**
     * Static, so the value is shared by every instance of this class, and a later init message
     * replaces it.
     */
    public static String webViewUrl;
    private String account_personal_url;


        /**
         * A Handler built without a Looper binds to the looper of the thread that constructs this
         * object, so the object must be created on a looper thread (normally the main thread) for
         * the dialogs and web view calls below to run there.
         */
        Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == HANDLER_INIT_VIEW) {
                if (flag == 0){
                    webViewUrl = account_personal_url;
                }
                // initWebView configures the view only on its first call, so later init messages
                // leave the existing web view and its page untouched.
                initWebView(webViewUrl);
            } else if (msg.what == HANDLER_GO_LOGOUT) {

                    // Two-button confirmation: the first listener only dismisses the hint, and the
                    // second performs the account switch.
                    final BaseHintDialog baseHintDialog = new BaseHintDialog(mActivity);
                    baseHintDialog.setTitle("切换账号提示");
                    baseHintDialog.setContent("请确认是否退出当前角色\n使用其他账号登录游戏");
                    baseHintDialog.showBottomAction();
                    baseHintDialog.setBottomActionClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            baseHintDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Order on confirm: mark logged out, dismiss the hint, step the page
                            // back, copy the phone-auth preference, broadcast "cn.lm.change.user"
                            // to receivers of that action, then switchAccount dismisses the slide
                            // dialog without firing the close listener.
                            CallbackResultService.isLogin = false;
                            baseHintDialog.dismiss();
                            if (extendedWebView !=null){
                                extendedWebView.goBack();
                            }
                            // Copies the preference only when "isPhoneLoginAuth" is true; a false
                            // value leaves "phoneLoginAuth" unchanged.
                            if (SpUtils.getBooleanValue(mActivity, "isPhoneLoginAuth")){
                                SpUtils.setBooleanValue(mActivity, "phoneLoginAuth", true);
                            }
                            Intent intent = new Intent();
                            intent.setAction("cn.lm.change.user");
                            mActivity.sendBroadcast(intent);
                            switchAccount();

                        }
                    });
                    baseHintDialog.show();


            } else if (msg.what == HANDLER_GO_CONTACT) {
                // msg.obj is the string passed to PhoneCallTask; it is concatenated into the tel:
                // URI, so a null argument yields "tel:null".
                final Object tel = msg.obj;
                final BaseHintDialog baseHintDialog = new BaseHintDialog(mActivity);
                baseHintDialog.setTitle("确认拨打电话提示");
                baseHintDialog.setContent("请确认是否立即联系客服");
                baseHintDialog.showBottomAction();
                baseHintDialog.setBottomActionClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseHintDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseHintDialog.dismiss();
                        if (extendedWebView !=null){
                            extendedWebView.goBack();
                        }
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call, so no call permission is needed; NEW_TASK lets the
                        // dialer start in its own task.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                        // close rather than switchAccount, so the registered listener is notified
                        // with 1 after dialing.
                        close();
                    }
                });
                baseHintDialog.show();
            }
            return true;
        }
    });


    /**
     * Derived in showLeftDialog from the screen width; the window width is set to this value.
     */
    private int mMenuWidth = 0;
    private int mScreenWidth = 0;
    private View inflate;
    private Dialog dialog;
    private LinearLayout mSlideView = null;
    private ExtendedWebView extendedWebView;

    /**
     * The context must be an Activity, since it is cast and kept for dialogs, broadcasts and
     * activity starts.
     */
    public void showLeftDialog(Context context, String layoutId) {
        this.mActivity = (Activity) context;
        inflate = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, layoutId), null);
        dialog = new Dialog(context, ResourceUtil.getStyleId(context, "DialogRight"));
        dialog.setCanceledOnTouchOutside(true);
        // A tap outside cancels the dialog, and cancelling goes through close, so the listener
        // fires just as it does on an explicit close.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                close();
            }
        });
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // On API 21 and above the dialog draws its own transparent status bar, and its content is
        // laid out beneath it.
        if (Build.VERSION.SDK_INT >= 21) {
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            /** 设置状态栏的颜色值 */
            dialogWindow.setStatusBarColor(Color.TRANSPARENT);

            //内容延伸到状态栏下方
            dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.LEFT;
        mScreenWidth = ScreenInfoUtils.getScreenWidthAndHeight(context)[0];//取得屏幕宽度
        if (!ScreenOrientationUtil.isVertialScreen(context)){
            // Integer division runs before the multiply, so the result is truncated. For example,
            // a 2340-pixel landscape width gives 2340/5=468, then 468*3=1404; a 1080-pixel
            // portrait width gives 1080/9=120, then 120*8=960.
            mMenuWidth =  mScreenWidth / 5 * 3;  //横屏时对话框宽度为屏幕宽度的 3/5
        }else {
            mMenuWidth =  mScreenWidth / 9 * 8;  //竖屏时对话框宽度为屏幕宽度的 8/9
        }
        lp.width = mMenuWidth;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialogWindow.setAttributes(lp);
        // mSlideView must be set before initView, because initWebView later looks up the web view
        // inside it.
        mSlideView = inflate.findViewById(ResourceUtil.getId(context, "lm_slide_webview"));
        // initView runs asynchronously, so the dialog is shown first and the web view is
        // configured once the handler message arrives.
        initView();
        dialog.show();
    }
    /**
     * 菜单关闭时的回调
     * @param _click
     */
    public void addFloatMenuCloseClick(floatCloseClick _click) {
        mCloseClick = _click;
    }
    /**
     * OnClick回调方法
     */
    public interface floatCloseClick {
        void OnClick(int viewid);
    }

    public void initView() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // A hongbao value of 1 selects URL index 2; any other value, or a missing init
                // result, selects index 1.
                if (CallbackResultService.initResult!=null && CallbackResultService.initResult.getHongbao() ==1){
                    account_personal_url = PolymerUrls.getInstance().getUrl(2,"");
                }else {
                    account_personal_url = PolymerUrls.getInstance().getUrl(1,"");
                }

                Message msg = Message.obtain();
                msg.what = HANDLER_INIT_VIEW;
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    JalvaLiaLogger.d("handler is null!");
                }
            }
        });
    }

    /**
     * The lookup, the settings and the bridge registration all happen once per instance; the url
     * is handed to WebSettingsUtils along with the view.
     */
    private void initWebView(String url) {
        if (extendedWebView == null) {
            extendedWebView = mSlideView.findViewById(ResourceUtil.getId(mActivity, "lm_account_webview"));
            WebSettingsUtils.webSettings(mActivity, extendedWebView, url);
            extendedWebView.setHorizontalScrollBarEnabled(false);
            extendedWebView.setVerticalScrollBarEnabled(false);
            SdkJs sdkJs = new SdkJs(mActivity, extendedWebView, handler);
            //添加交互接口
            extendedWebView.addJavascriptInterface(sdkJs, "GAMESDK");
        }
    }

    /**
     * Idempotent: a second call finds dialog null and does nothing, so the listener fires at most
     * once per showLeftDialog.
     */
    public void close() {
        if (dialog != null) {
            AppInfo.getInstance().hideInput(mActivity);
            if(mCloseClick != null) {
                mCloseClick.OnClick(1);
            }
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Same dismissal as close, but the floatCloseClick listener is not notified.
     */
    public void switchAccount(){
        if(dialog != null) {
            AppInfo.getInstance().hideInput(mActivity);
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 供网页调用的 JS 交互接口
     */
    public class SdkJs {
        /**
         * The outer handler is passed in; the WebView calls bridge methods on a background thread,
         * so anything that shows a dialog is posted through this handler instead of being run
         * directly.
         */
        Handler handler;
        Activity context;
        WebView webView;

        public SdkJs(Activity context, WebView webView, Handler handler) {
            this.context = context;
            this.webView = webView;
            this.handler = handler;
        }



        /**
         * Builds one JSON object with four sections: user_info, fuse_channel_info, ext_footer and
         * init_info. Without a session, the first three get only what ApiClient adds, and
         * init_info stays empty when there is no init result. On a JSONException the method
         * returns the initial empty result.
         */
        @JavascriptInterface
        public String getUserInfo() {
            String json_jstr = "";
            try {
                ApiClient apiclient = ApiClient.getInstance(context);
                JSONObject author = new JSONObject();
                JSONObject user_info = new JSONObject();
                JSONObject fuse_channel_info = new JSONObject();
                JSONObject footer_info = new JSONObject();
                JSONObject init_info = new JSONObject();// 红包相关
                if (CallbackResultService.mSession != null) {
                    user_info.put("user_id", CallbackResultService.mSession.sessionId);
                    user_info.put("name", CallbackResultService.mSession.userName);
                    user_info.put("phone", CallbackResultService.mSession.mobile);
                    user_info.put("email", CallbackResultService.mSession.email);
                    user_info.put("charge_limit",CallbackResultService.mSession.chargeLimit);
                    user_info.put("real_name_status",CallbackResultService.mSession.realNameStatus);
                    user_info.put("login_real_name_cfg",CallbackResultService.mSession.loginRealNameCfg);
                    user_info.put("charge_limit_view_cfg",CallbackResultService.mSession.chargeLimitViewCfg);
                    user_info.put("age",CallbackResultService.mSession.age);

                    footer_info.put("game_version", PhoneInfoUtil.getPhoneSystem());
                    footer_info.put("platform_version", "3.1");

                    fuse_channel_info.put("game_id", CallbackResultService.mSession.gameId);
                }
                // Both objects are passed to ApiClient whether or not a session exists.
                apiclient.getWebviewCommonsdkParms(fuse_channel_info);
                apiclient.getCommonsdkParms(footer_info);

                if (CallbackResultService.initResult != null) {
                    init_info.put("hongbao",CallbackResultService.initResult.getHongbao());
                    init_info.put("n_hb",CallbackResultService.initResult.getNewHongbao());
                }

                author.put("user_info", user_info);
                author.put("fuse_channel_info", fuse_channel_info);
                author.put("ext_footer", footer_info);
                author.put("init_info",init_info);
                json_jstr = author.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 内容含用户信息，不写入日志
            JalvaLiaLogger.d("android to js func userInfo === length " + json_jstr.length());
            return json_jstr;
        }

        @JavascriptInterface
        public void updateAttentionHavePrizeStatus(int status) {

        }

        /**
         * Falls back to "{}" when building the role JSON throws a JSONException.
         */
        @JavascriptInterface
        public String getRoleInfo(){
            String role = "{}";
            try {
                role = SdkCenterManger.getInstance().roleData.buildJsonStr();
                JalvaLiaLogger.d("android to js func role ===" + role);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return role;
        }


        @JavascriptInterface
        public void showloginView() {
            //提示是否登出
            if (handler != null) {
                // Only posts the request; the confirmation dialog and the logout steps run in the
                // handler.
                handler.sendEmptyMessage(HANDLER_GO_LOGOUT);
            }
        }

        /**
         * @desc html跳转登录修改密码之后更新
         */
        @JavascriptInterface
        public void UpdatePassword(String pass) {
            // The Session passed to the database carries only the password, while the in-memory
            // session stores the value as both password and newPassword.
            Session s = new Session();
            s.password = pass;
            CallbackResultService.mSession.password = pass;
            CallbackResultService.mSession.newPassword = pass;
            UserDataBase.getInstance(context).update(s);

        }

        /**
         * @desc html跳转绑定手机之后更新
         */
        @JavascriptInterface
        public void UpdateMobile(String moblie) {
            Session s = new Session();
            s.mobile = moblie;
            // Both branches store the argument, so the session's mobile always ends up equal to
            // it.
            if ("".equals(moblie)) {
                CallbackResultService.mSession.mobile = "";
            } else {
                CallbackResultService.mSession.mobile = moblie;
            }
            UserDataBase.getInstance(context).update(s);

        }

        @JavascriptInterface
        public void updaterealNameStatus(int status){
            JalvaLiaLogger.d("updaterealNameStatus:===================realNameStatus=="+status);
            // Updates only the in-memory session, and only when one exists; nothing is written to
            // the database here.
            Session s = new Session();
            s.realNameStatus = status;
            if (CallbackResultService.mSession!=null)
                CallbackResultService.mSession.realNameStatus = status;
        }

        @JavascriptInterface
        public void updaterealName(String data){
            JalvaLiaLogger.d("updaterealNameStatus:=================data===="+data);
            try {

                // Null or empty data returns before parsing. A missing key throws and is logged
                // below without invoking the callback; if real_name_status is present but age is
                // missing, the status is already updated when the exception occurs.
                if (TextUtils.isEmpty(data)) return;
                JSONObject realName = new JSONObject(data);
                if (CallbackResultService.mSession != null){
                    CallbackResultService.mSession.realNameStatus = realName.getInt("real_name_status");
                    CallbackResultService.mSession.age = realName.getInt("age");

                }
                // The callback receives the raw JSON string as the page sent it.
                if (CallbackResultService.commonCallBack != null) {
                    CallbackResultService.commonCallBack.realNameOnFinish(data);
                }
            } catch (Exception e) {
                Log.e("jalvalia_sdk","updaterealName err" + e.getMessage());
            }
        }


        public void copy() {
        }
        @JavascriptInterface
        public void updateNotice(boolean confirm) {
            // The page's choice is stored as the notice state, true or false.
            if (confirm){
                PhoneInfoUtil.setNoticeState(context,true);
            }else {
                PhoneInfoUtil.setNoticeState(context,false);
            }
        }

        @JavascriptInterface
        public void Services() {
            JalvaLiaLogger.d("jalvalia_sdk", "客服 Services");

            // Without an init result there is no support configuration, so a toast is shown and
            // nothing else happens.
            if (CallbackResultService.initResult == null) {
                Toast.makeText(context, "获取客服信息失败！", Toast.LENGTH_SHORT).show();
                return;
            }

            // Type 1 with a non-empty QD_WEB requires the package checked by isQQClientAvailable,
            // then opens the QD_QQ value in CommonWebviewActivity. Type 2 with a non-empty QYWX
            // opens that value instead. Any other case falls through to the help URL.
            if (CallbackResultService.initResult.getCustomerType() == 1 && CallbackResultService.initResult.getQD_WEB()!=null && CallbackResultService.initResult.getQD_WEB().length()>0) {
                if (!isQQClientAvailable(mActivity)){
                    TipsDialog dialog = new TipsDialog(context,false,false);
                    dialog.setTitleText("客服提示");
                    dialog.setContent1Text("请安装QQ后再进行咨询");
                    dialog.setActionText("确定");
                    dialog.show();
                    return;
                }
                String QQJson = CallbackResultService.initResult.getQD_QQ();
                Intent intent_qq = new Intent(mActivity, CommonWebviewActivity.class);
                intent_qq.putExtra("webview_url", QQJson);
                intent_qq.putExtra("flag", 2);
                context.startActivity(intent_qq);

            } else if (CallbackResultService.initResult.getCustomerType() == 2 && CallbackResultService.initResult.getQYWX()!=null && CallbackResultService.initResult.getQYWX().length()>0 ) {
                String QYWXJson = CallbackResultService.initResult.getQYWX();
                Intent intent_qywx = new Intent(mActivity, CommonWebviewActivity.class);
                intent_qywx.putExtra("webview_url", QYWXJson);
                intent_qywx.putExtra("flag", 2);
                context.startActivity(intent_qywx);
            } else {
                String url = CallbackResultService.initResult.getHelpUrl();
                // The help dialog opens only when the URL contains an underscore: "a_b" splits
                // into 2 parts and shows the dialog, while "ab" gives 1 part and does nothing.
                String[] tmp = url.split("_");
                try {

                    if (tmp.length > 1) {
                        HelpDialog mHelp = new HelpDialog(context);
                        mHelp.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "获取客服信息失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @JavascriptInterface
        public void PhoneCallTask(String info) {
            // The string travels in msg.obj to the handler, which asks for confirmation before
            // opening the dialer.
            Message msg = Message.obtain();
            msg.obj = info;
            msg.what = HANDLER_GO_CONTACT;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }


        /**
         * 通过包名启动第三方
         */
        @JavascriptInterface
        public void openThird(String pkgName, String uri) {
            // Returns silently when the package has no launcher activity. Otherwise it builds an
            // intent whose action is the uri string, targets it at that launcher component, and
            // catches and prints any start failure.
            PackageManager packageManager = context.getPackageManager();
            Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(pkgName);
            if (launchIntentForPackage == null) {
                return;
            }
            Intent intent = new Intent(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(launchIntentForPackage.getComponent());

            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Scans every visible installed package for an exact name match; it returns false when the
     * list is null or nothing matches.
     */
    public boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }




}
