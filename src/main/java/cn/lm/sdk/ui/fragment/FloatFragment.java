/*
 * Hosts the floating-ball account panel: a WebView whose four tab buttons each load a page URL
 * read from a remote JSON config, plus a JavaScript bridge through which those pages read and
 * change the shared login session. The presenter is built in onAttach and registers itself through
 * setPresenter; processLogic asks it for the config, and showWebView parses the reply, stores the
 * four URLs and opens the personal page. Bridge methods that need UI post messages to the handler,
 * which shows confirmation dialogs for switching account or dialing support. Session data lives in
 * the static CallbackResultService.mSession, and changes are written back through UserDataBase.
 */
package cn.lm.sdk.ui.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.apiAndCallback.ApiClient;
import cn.lm.sdk.db.UserDataBase;
import cn.lm.sdk.ui.BaseFragment;
import cn.lm.sdk.ui.BaseHintDialog;
import cn.lm.sdk.ui.HelpDialog;
import cn.lm.sdk.ui.floatView.FlyingBall;
import cn.lm.sdk.util.PhoneInfoUtil;
import cn.lm.sdk.util.WebSettingsUtils;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 悬浮球
 */
public class FloatFragment extends BaseFragment implements FloatContract.View{

    private RadioButton mHotRBtn,mGiftRBtn,mStrategyRBtn,mAccountRBtn;
    private WebView mWebview;
    /**
     * Tab page URLs, filled by getData from the config reply; they stay null until a reply parses.
     */
    private String account_hot_url,account_gift_url,account_strategy_url,account_personal_url;
    /**
     * Set to the personal-page URL once getData runs; processLogic passes its current value to
     * WebSettingsUtils.
     */
    private String webViewUrl;

    /**
     * Assigned only through setPresenter, which the FloatPresenter constructor calls.
     */
    private FloatContract.Presenter mPresenter;

    public static FloatFragment newInstance(){
        return new FloatFragment();
    }

    @Override
    protected void findViewById() {
        mHotRBtn = (RadioButton) findViewById("pb_btn_hot");
        mGiftRBtn = (RadioButton) findViewById("pb_btn_libao");
        mStrategyRBtn = (RadioButton) findViewById("pb_btn_gonglue");
        mAccountRBtn = (RadioButton) findViewById("pb_btn_account");
        mWebview = (WebView) findViewById("pb_account_webview");
    }

    @Override
    protected void loadViewLayout() {
        setContentView("lmsdk_account_web");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Building the presenter is what fills mPresenter, because its constructor calls
        // setPresenter on this fragment; start itself does nothing.
        new FloatPresenter(this).start();
    }

    @Override
    protected void processLogic() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // FloatPresenter ignores this argument and requests the same config every time;
                // the reply comes back through showWebView.
                mPresenter.getWebviewURL("");
            }
        });

        JalvaLiaLogger.d("webViewUrl===" + webViewUrl);
        WebSettingsUtils.webSettings(mActivity,mWebview,webViewUrl);
        // Page scripts reach the SdkJs methods under the name given here; only methods marked
        // @JavascriptInterface are exposed to them.
        mWebview.addJavascriptInterface(new SdkJs(mActivity), "QXSDK");//js交互

    }

    /**
     * Bridge object called by page JavaScript. WebView runs these calls off the main thread, so
     * methods that show dialogs hand off to the handler instead of touching views directly.
     */
    public class SdkJs{

        public SdkJs(Activity activity) {
        }

        /**
         * 获取通用参数
         */
        @JavascriptInterface
        public String getUserInfo(){
            // Stays empty if any JSON put throws, so the page then receives an empty string
            // instead of partial data.
            String userInfo = "";
            try{
                ApiClient client = ApiClient.getInstance(mActivity);
                JSONObject params = new JSONObject();
                JSONObject user_info = new JSONObject();
                JSONObject fuse_user_info = new JSONObject();
                JSONObject ext_footer = new JSONObject();
                // Without a session, user_info stays empty and no session fields are added
                // anywhere, but the result still has all three keys, e.g.
                // {"user_info":{},"fuse_channel_info":{...},"ext_footer":{...}}.
                if (CallbackResultService.mSession != null) {
                    user_info.put("user_id", CallbackResultService.mSession.sessionId);
                    user_info.put("name", CallbackResultService.mSession.userName);
                    user_info.put("phone", CallbackResultService.mSession.mobile);
                    user_info.put("email", CallbackResultService.mSession.email);
                    user_info.put("charge_limit",CallbackResultService.mSession.chargeLimit);//充值额度限制
                    user_info.put("real_name_status",CallbackResultService.mSession.realNameStatus);//是否实名 高级实名
                    user_info.put("login_real_name_cfg",CallbackResultService.mSession.loginRealNameCfg);//登录是否拉实名
                    user_info.put("charge_limit_view_cfg",CallbackResultService.mSession.chargeLimitViewCfg);//提示额度限制
                    user_info.put("age",CallbackResultService.mSession.age);//是否实名 普通实名

                    ext_footer.put("game_version",PhoneInfoUtil.getPhoneSystem());
                    ext_footer.put("platform_version","3.1");

                    fuse_user_info.put("game_id", CallbackResultService.mSession.gameId);
                }
                // Both objects are handed to ApiClient before being attached to params, so
                // anything it adds to them reaches the page.
                client.getWebviewCommonsdkParms(fuse_user_info);
                client.getCommonsdkParms(ext_footer);

                params.put("user_info", user_info);
                params.put("fuse_channel_info", fuse_user_info);
                params.put("ext_footer",ext_footer);
                userInfo= params.toString();

            }catch (JSONException e){
                e.printStackTrace();
            }

            JalvaLiaLogger.d("android to js func userInfo");
            return userInfo;
        }

        /**
         * 切换账号提示弹框
         */
        @JavascriptInterface
        public void showloginView() {
            // The handler is nulled in onDestroy, so a call arriving after destruction is dropped.
            if(handler != null){
                handler.sendEmptyMessage(HANDLER_GO_LOGOUT);
            }
        }
        /**
         * 修改密码
         * @param data
         */
        @JavascriptInterface
        public void UpdatePassword(String data) {
            JalvaLiaLogger.d("android to js func UpdatePassword");


            if (CallbackResultService.mSession != null){
                // Password and newPassword get the same value; the whole session is then written
                // back through UserDataBase.update.
                CallbackResultService.mSession.password = data;
                CallbackResultService.mSession.newPassword = data;
            }

            UserDataBase.getInstance(mActivity).update(CallbackResultService.mSession);


        }
        /**
         * 绑定手机号码
         * @param data
         */
        @JavascriptInterface
        public void UpdateMobile(String data) {
            String phone = data;

            // The literal string "false" clears the stored mobile to empty; any other value
            // becomes the new number.
            if(phone.equals("false")){
                CallbackResultService.mSession.mobile = "";
            }else{
                CallbackResultService.mSession.mobile = phone;
            }
            UserDataBase.getInstance(mActivity).update(CallbackResultService.mSession);

        }

        /**
         *当前是否实名 普通实名
         * @param status
         */
        @JavascriptInterface
        public void updaterealNameStatus(int status){
            if(CallbackResultService.mSession!=null){
                CallbackResultService.mSession.realNameStatus = status;
            }

        }
        /**
         * H5调用补充实名信息接口，通过updaterealName返回
         * @param data 含 real_name_status 与 age 的 JSON
         */
        @JavascriptInterface
        public void updaterealName(String data){


            Log.d("jalvalia_sdk", "updaterealNameStatus:=================data====" + data);

            // Null or empty data is ignored before parsing.
            if (TextUtils.isEmpty(data)){
                return;
            }
            try{
                JSONObject jsonObject = new JSONObject(data);

                if (CallbackResultService.mSession != null){
                    // Both keys must be present as ints; a missing one throws, is logged below and
                    // skips the callback, so when a session exists the game is notified only after
                    // it is updated. With no session the fields are skipped and the callback still
                    // fires with the raw data.
                    CallbackResultService.mSession.realNameStatus = jsonObject.getInt("real_name_status") ;
                    CallbackResultService.mSession.age = jsonObject.getInt("age") ;
                }

                if (CallbackResultService.commonCallBack != null){
                    CallbackResultService.commonCallBack.realNameOnFinish(data);
                }

            }catch (Exception e){
                Log.e("jalvalia_sdk", "updaterealName err" +  e.getMessage());
            }
        }
        /**
         * 消息通知管理
         * @param status
         */
        @JavascriptInterface
        public void updateNotice(boolean status) {
            if(status){
                // The flag is stored as received through PhoneInfoUtil.setNoticeState.
                PhoneInfoUtil.setNoticeState(mActivity,true);
            }else{
                PhoneInfoUtil.setNoticeState(mActivity,false);
            }

        }
        @JavascriptInterface
        public void updateAttentionHavePrizeStatus(int status){

        }

        @JavascriptInterface
        public void Services(){
            JalvaLiaLogger.d("JavascriptInterface Services");


            // The help URL is split on '_', and the dialog opens only when that gives at least two
            // parts: "a_b" gives two and shows it, "a" gives one and does nothing.
            String[] urls = CallbackResultService.initResult.getHelpUrl().split("_");

            try {
                if(urls.length > 1){

                    new HelpDialog(mActivity).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mActivity, "异常", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void QunNumber(String data){
            JalvaLiaLogger.d("JavascriptInterface qqGroup");

            try {
                // Copies the text sent by the page to the clipboard and confirms with a toast; any
                // failure shows an error toast instead.
                ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", data);
                cm.setPrimaryClip(mClipData);
                Toast.makeText(mActivity, "复制成功", Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mActivity, "异常", Toast.LENGTH_SHORT).show();
            }

        }
        @JavascriptInterface
        public void PhoneCallTask(String data){

            // The phone number travels as msg.obj; Message.obtain reuses a pooled message instead
            // of allocating one.
            Message msg = Message.obtain();
            msg.obj = data;
            msg.what = HANDLER_GO_CONTACT;
            if(handler != null){
                handler.sendMessage(msg);
            }
        }

        public void copy(){

        }
    }


    /**
     * Message codes shared by the bridge, which sends them, and the handler, which acts on them.
     */
    private final static int HANDLER_GO_LOGOUT = 2;//切换账号
    private final static int HANDLER_GO_CONTACT = 3;//拨打电话

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that builds
     * the fragment; dialogs shown from it run there, not on the bridge thread.
     */
    Handler handler = new Handler(new Handler.Callback(){


        @Override
        public boolean handleMessage(Message msg) {

            if(msg.what == HANDLER_GO_LOGOUT){//切换账号


                BaseHintDialog normalDialog = new BaseHintDialog(mActivity);
                normalDialog.setTitle("切换账号提示");
                normalDialog.setContent("请确认是否退出当前角色\n"+"使用其他账号登录游戏");
                normalDialog.showBottomAction();
                // The first listener only closes the dialog; the second performs the switch.
                normalDialog.setBottomActionClick(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                normalDialog.dismiss();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Switch sequence: mark logged out, hide the floating ball, close
                                // the dialog, step the WebView back, broadcast the change-user
                                // action, then close this fragment.
                                CallbackResultService.isLogin = false;
                                FlyingBall.getInstance().disappear();
                                normalDialog.dismiss();
                                if (mWebview != null){
                                    mWebview.goBack();
                                }
                                Intent intent = new Intent();
                                intent.setAction("cn.lm.change.user");
                                mActivity.sendBroadcast(intent);
                                finishFragment();
                            }
                        }
                );

                normalDialog.show();

            }else if(msg.what == HANDLER_GO_CONTACT){//拨打电话

                final Object tel = msg.obj;
                BaseHintDialog normalDialog = new BaseHintDialog(mActivity);
                normalDialog.setTitle("确认拨打电话提示");
                normalDialog.setContent("请确认是否立即联系客服");
                normalDialog.showBottomAction();
                normalDialog.setBottomActionClick(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                normalDialog.dismiss();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                normalDialog.dismiss();
                                if (mWebview != null){
                                    mWebview.goBack();
                                }
                                // ACTION_DIAL opens the dialer with the number filled in rather
                                // than placing the call.
                                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                                startActivity(it);
                                finishFragment();
                            }
                        }
                );

                normalDialog.show();


            }
            return true;
        }

    });



    @Override
    protected void setListener() {
        mHotRBtn.setOnClickListener(this);
        mGiftRBtn.setOnClickListener(this);
        mAccountRBtn.setOnClickListener(this);
        mStrategyRBtn.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending dialog messages are removed and the handler is nulled, which turns later bridge
        // calls into no-ops through their null checks.
        if(handler != null){
            handler.removeMessages(HANDLER_GO_LOGOUT);
            handler.removeMessages(HANDLER_GO_CONTACT);
            handler = null;
        }
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void onFastClick(View v) {

    }

    @Override
    protected void onSingleClick(View v) {
        // Matches the clicked view by identity against each tab and loads that tab's URL as stored
        // by getData.
        if (mStrategyRBtn == v) {
            mWebview.loadUrl(account_strategy_url);
        } else if (mAccountRBtn == v) {
            mWebview.loadUrl(account_personal_url);
        } else if (mGiftRBtn == v) {
            mWebview.loadUrl(account_gift_url);
        } else if (mHotRBtn == v) {
            mWebview.loadUrl(account_hot_url);
        }
    }

    @Override
    public void showWebView(String data) {
        JalvaLiaLogger.d("showWebView："+ data);
        // The raw response body from FloatPresenter is parsed here.
        getData(data);
    }

    private void getData(String info) {
        try {
            // Expects {"account": {...}} whose inner object has account, strategy, gift and hot
            // keys; getString also returns a nested object as its JSON text, so the inner value
            // may be an object or a string holding JSON.
            JSONObject jsonObject = new JSONObject(info);
            String account = jsonObject.getString("account");
            JSONObject jsonAccount = new JSONObject(account);
            // Fields are assigned in this order; if a later key is missing, JSONException leaves
            // the earlier URLs set and nothing is loaded.
            account_personal_url = jsonAccount.getString("account");
            account_strategy_url = jsonAccount.getString("strategy");
            account_gift_url = jsonAccount.getString("gift");
            account_hot_url = jsonAccount.getString("hot");

            // The personal page is the one opened first.
            webViewUrl = account_personal_url;

            mWebview.loadUrl(webViewUrl);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showToast(String msg) {

    }


    @Override
    public void setPresenter(FloatContract.Presenter presenter) {
        mPresenter = presenter;
    }



}
