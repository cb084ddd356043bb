/*
 * Runs the account-and-password login screen. It binds the layout's views, fills in the
 * credentials of the current session, and sends each click through onSingleClick to one of three
 * places: the presenter, another fragment through mFragmentCallBack, or a web view. mPresenter is
 * assigned only in setPresenter, and results return through the LoginContract.View callbacks.
 * Those callbacks stop the loading view and then either finish the activity or move on to the
 * real-name, phone-binding or login-notice step. Accounts read from the saved user file fill a
 * drop-down popup, and picking one refills both fields.
 */
package cn.lm.sdk.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.CommonWebviewActivity;
import cn.lm.sdk.LoginActivity;
import cn.lm.sdk.SdkCenterManger;
import cn.lm.sdk.adapter.SelectItemAdapter;
import cn.lm.sdk.apiAndCallback.ApiClient;
import cn.lm.sdk.entry.LoginNotice;
import cn.lm.sdk.entry.UserInfo;
import cn.lm.sdk.ui.BaseFragment;
import cn.lm.sdk.ui.HelpDialog;
import cn.lm.sdk.ui.TipsDialog;
import cn.lm.sdk.ui.bindphone.BindPhoneFragment;
import cn.lm.sdk.ui.floatView.FloatLogView;
import cn.lm.sdk.ui.realname.RealNameFragment;
import cn.lm.sdk.ui.weight.LoadingView;
import cn.lm.sdk.util.AllCapTransformationMethod;
import cn.lm.sdk.util.DialogHelper;
import cn.lm.sdk.util.FileUtil;
import cn.lm.sdk.util.ResourceUtil;
import cn.lm.sdk.util.ToastUitl;
import cn.lm.sdk.util.UserFileUtil;
import cn.lm.sdk.util.ViewClickTimes;

import fusion.lm.communal.controller.EventController;
import fusion.lm.communal.utils.various.JalvaLiaLogger;

import java.util.ArrayList;

public class AccountLoginFragment extends BaseFragment implements LoginContract.View {
    private TextView phoneLogin;
    private TextView forgetPassword;
    private Button loginBtn;
    private TextView registerBtn;
    private PopupWindow selectPopupWindow;
    private EditText userName;
    private EditText password;
    private View selectView;
    private ImageView pullImage;//下拉框图标
    private CheckBox acceptAgreement;//是否同意协议
    private TextView agreement;//用户协议
    private Dialog dialog;
    private LoginContract.Presenter mPresenter;
    private LoadingView loadingView;
    private ImageView pass_eye;//密码查看
    /**
     * Time of the last accepted or rejected login tap, in milliseconds. It backs the one-second
     * repeat guard in onSingleClick, and the starting value of zero lets the first tap through.
     */
    private long currClickTime = 0;
    private RelativeLayout userNameLayout;
    /**
     * True while the password is shown as plain text. Only the eye icon branch of onSingleClick
     * flips it, and the icon and transformation method are switched with it.
     */
    boolean isOpen = false;
    private TextView mLogoConfigTv;//logo打开调试模式
    private TextView privacyPolicy;
    private ImageView mLogoIv;

    @Override
    protected void findViewById() {
        EventController.EventLog("account_login_state", "login");
        userName = (EditText) findViewById("pb_login_account_username");
        // A transformation method changes only what is drawn. The text later read with getText and
        // sent to the presenter is the user's raw input.
        userName.setTransformationMethod(new AllCapTransformationMethod());
        password = (EditText) findViewById("pb_login_account_password");
        userNameLayout = (RelativeLayout) findViewById("pb_login_account_username_layout");
        phoneLogin = (TextView) findViewById("tv_pb_login__phone_login");
        forgetPassword = (TextView) findViewById("pb_login_account_help");

        loginBtn = (Button) findViewById("pb_login_account_login");
        registerBtn = (TextView) findViewById("pb_login_account_forget_password");
        pass_eye = (ImageView) findViewById("pb_pass_eye");
        pullImage = (ImageView) findViewById("pb_login_account_select");

        mLogoConfigTv = (TextView) findViewById("pb_log_config_tv");
        agreement = (TextView) findViewById("pb_login_agreement");
        acceptAgreement = (CheckBox) findViewById("pb_login_acceptAgreement");
        privacyPolicy = (TextView) findViewById("tv_pb_login_privacy_policy");
        // The same loading view is started by a login tap. It is stopped by showToast,
        // showLoginSuccess, completeBindPhone and completeRealName.
        loadingView = (LoadingView) findViewById(ResourceUtil.getId(mActivity, "loadingView"));
        loadingView.setCustomText("登录中...");

    }


    @Override
    protected void loadViewLayout() {
        setContentView("lmsdk_login_account");
    }

    @Override
    protected void processLogic() {
        // Builds the saved-account list view here. The PopupWindow that holds it is created on the
        // first tap of the arrow, in selectAccount.
        initPopuWindow(mActivity);
        // When a session already exists, its user name and password are placed in the fields so
        // that logging in again needs only the button.
        if (CallbackResultService.mSession != null) {
            userName.setText(CallbackResultService.mSession.userName);
            password.setText(CallbackResultService.mSession.password);
        }
    }

    @Override
    protected void setListener() {
        phoneLogin.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        pullImage.setOnClickListener(this);
        pass_eye.setOnClickListener(this);
        agreement.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
        //连续点击10次开启调试模式
        ViewClickTimes.setClickTimes(mLogoConfigTv, 10, 2000, new ViewClickTimes.ViewClickListene() {
            @Override
            public void setOnClickListener() {
                Log.d("lm_sdk", "开启debug");
                SdkCenterManger.getInstance().setDebuggable(true);
                JalvaLiaLogger.init(true);
                FloatLogView.getInstance(SdkCenterManger.getInstance().getContext()).show();
            }
        });

    }

    @Override
    public void showForgetPop() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creates the presenter as soon as the fragment is attached. Clicks that call mPresenter
        // rely on setPresenter having been called before them.
        new LoginPresenter(this).start();
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void onSingleClick(View v) {

        if (loginBtn == v) {
            // If the agreement check fails, the method returns before the repeat guard. The
            // spinner does not start and currClickTime keeps its old value.
            if (!acceptAgreementValidation(acceptAgreement.isChecked())){
                return;
            }
            // The guard also moves currClickTime on each rejected tap, so rapid tapping extends
            // the lockout. Example: a tap at 0 ms goes through. A tap at 600 ms is rejected and
            // stored. A tap at 1400 ms is only 800 ms after the stored 600 and is rejected too. A
            // tap at 2500 ms goes through.
            long clickTime = System.currentTimeMillis();
            if (clickTime - currClickTime < 1 * 1000) {
                currClickTime = clickTime;
                return;
            }
            currClickTime = clickTime;
            loadingView.startLoading();
            // The spinner is already running when this request is sent. The user name and password
            // are passed untrimmed, exactly as typed.
            mPresenter.login(0, userName.getText().toString(), password.getText().toString());

        } else if (pullImage == v) {
            selectAccount(mActivity);
        } else if (registerBtn == v) {
            // A regUiCfg of 1 sends the user to real-name registration. A missing initResult or
            // any other value falls back to plain account registration, and both paths record log
            // code 2.
            if (CallbackResultService.initResult != null && CallbackResultService.initResult.getRegUiCfg() == 1) {
                //跳转到实名注册界面
                LoginActivity.recordLog(mActivity, 2);
                mFragmentCallBack.jump(AccountRealNameRegisterFragment.class, null);
            } else {
                LoginActivity.recordLog(mActivity, 2);
                mFragmentCallBack.jump(AccountRegisterFragment.class, null);
            }

        } else if (pass_eye == v) {
            // Switches between the masked and plain transformation methods. The icon and isOpen
            // always change together, so the icon shows the current state.
            if (isOpen) {//为true则说明是点击隐藏明文、关闭游标
                pass_eye.setImageResource(ResourceUtil.getDrawableId(mActivity, "lmsdk_eye_close"));
                isOpen = false;

                password.setTransformationMethod(PasswordTransformationMethod.getInstance());//输入不可见
            } else {
                password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//输入可见
                pass_eye.setImageResource(ResourceUtil.getDrawableId(mActivity, "lmsdk_eye_open"));
                isOpen = true;
            }
        } else if (forgetPassword == v) {
            LoginActivity.recordLog(mActivity, 5);
            new HelpDialog(mActivity).show();
        } else if (phoneLogin == v) {
            // The isAutoPhoneLogin flag decides between the authenticated phone login and the
            // plain phone login. Log code 3 is recorded after the jump in either case.
            if (CallbackResultService.isAutoPhoneLogin) {
                //跳转到 phoneLoginAuthFragment
                mFragmentCallBack.jump(PhoneLoginAuthFragment.class, null);
            } else {
                mFragmentCallBack.jump(PhoneLoginFragment.class, null);
            }
            LoginActivity.recordLog(mActivity, 3);
        } else if (agreement == v) {
            // Opens the agreement URL in the web view activity with flag 1, and records log code 7
            // only on this success path. A missing initResult or an empty URL shows a toast
            // instead.
            if (CallbackResultService.initResult != null && !TextUtils.isEmpty(CallbackResultService.initResult.getAgreementUrl())) {
                LoginActivity.recordLog(mActivity, 7);
                Intent intent = new Intent(mActivity, CommonWebviewActivity.class);
                intent.putExtra("webview_url", CallbackResultService.initResult.getAgreementUrl());
                intent.putExtra("flag", 1);
                startActivity(intent);
            } else {
                ToastUitl.ToastMessage(mActivity, "获取网络协议失败");
            }

        } else if (privacyPolicy == v) {
            // Same handling as the agreement link, but for the privacy policy URL and without
            // recording a log.
            if (CallbackResultService.initResult != null && !TextUtils.isEmpty(CallbackResultService.initResult.getPolicyUrl())) {
                Intent intent = new Intent(mActivity, CommonWebviewActivity.class);
                intent.putExtra("webview_url", CallbackResultService.initResult.getPolicyUrl());
                intent.putExtra("flag", 1);
                startActivity(intent);
            } else {
                ToastUitl.ToastMessage(mActivity, "获取隐私协议失败");
            }
        }

    }

    @Override
    protected void onFastClick(View v) {

    }

    private void initPopuWindow(final Activity activity) {
        // Saved accounts are read from USER.DAT under FileUtil.INFO_DIR. The same list backs the
        // adapter and the click handler.
        String fileName = FileUtil.INFO_DIR + "USER.DAT";
        JalvaLiaLogger.d("fileName=" + fileName);
        final ArrayList<UserInfo> users = UserFileUtil.getInstance(fileName).getUsers();
        JalvaLiaLogger.d("users="+users);
        selectView = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, "lmsdk_login_select"), null);
        ListView listView = (ListView) selectView.findViewById(ResourceUtil.getId(activity, "pb_login_select_list_view"));
        SelectItemAdapter adapter = new SelectItemAdapter(activity, users);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as an index into users. This relies on the adapter
                // showing the list in the same order.
                UserInfo uInfo = users.get(position);    //get account
                String username = uInfo.getUserName();
                String pass = uInfo.getUserPassword();
                userName.setText(username);
                password.setText(pass);
                if (selectPopupWindow != null && selectPopupWindow.isShowing()) {
                    selectPopupWindow.dismiss();
                }
            }
        });
    }

    public void selectAccount(Context context) {
        // There are three cases. An open popup is dismissed and the arrow points down. A closed
        // popup is shown under the user name row and the arrow points up. With no popup yet, one
        // is created on the first call.
        if (selectPopupWindow != null) {
            if (selectPopupWindow.isShowing()) {
                pullImage.setImageResource(ResourceUtil.getDrawableId(context, "lmsdk_login_register_arrow_down"));
                selectPopupWindow.dismiss();
            } else {
                pullImage.setImageResource(ResourceUtil.getDrawableId(context, "lmsdk_login_register_arrow_up"));
                selectPopupWindow.showAsDropDown(userNameLayout);
            }
        } else {    //first use: create the popupwindow and show it
            // If initPopuWindow has not yet inflated the list view, the tap does nothing.
            if (selectView == null) {
                return;
            }
            // The width is taken from the user name row at the first open. Later calls reuse this
            // popup, so a later change in the row's width is not applied. The last argument makes
            // the popup focusable.
            selectPopupWindow = new PopupWindow(selectView, userNameLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //点击window之外 自动消失
            selectPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "lmsdk_login_select_bg")));

            // Any dismiss, whether from an item click, an outside touch or this method, resets the
            // arrow to point down.
            selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    pullImage.setImageResource(ResourceUtil.getDrawableId(context, "lmsdk_login_register_arrow_down"));
                }
            });
            pullImage.setImageResource(ResourceUtil.getDrawableId(context, "lmsdk_login_register_arrow_up"));
            selectPopupWindow.showAsDropDown(userNameLayout);
        }
    }

    //登录成功时回调
    @Override
    public void showLoginSuccess() {
        mPresenter.callBackLoginResult();
        loadingView.stopLoading();
        // 有登录公告时由公告弹窗关闭界面
        if (getActivity() != null && (CallbackResultService.initResult == null || CallbackResultService.initResult.getLoginNotice() == null)) {
            getActivity().finish();
        }

    }

    @Override
    public void showRealNamePop(boolean isNeedNextLogic) {
        Bundle bundle = new Bundle();
        // Opens real-name verification with from_type 0. The isNeedNextLogic argument is not used.
        bundle.putInt("from_type", 0);
        mFragmentCallBack.jump(RealNameFragment.class, bundle);
    }

    @Override
    public void showBindPhonePop() {
        mFragmentCallBack.jump(BindPhoneFragment.class, null);
    }

    @Override
    public void showLittleGame() {

    }

    //弹窗登录成功，显示alert弹窗
    @Override
    public void showLoginNotice() {
        if (CallbackResultService.initResult != null && CallbackResultService.initResult.getLoginNotice() != null) {
            //登录成功后发送登录弹窗日志
            ApiClient.getInstance(mActivity).sendNoticeLog(0, CallbackResultService.initResult.getLoginNotice().getId()
                    , CallbackResultService.mSession != null ? CallbackResultService.mSession.sessionId : "0");

            final LoginNotice loginNotice = CallbackResultService.initResult.getLoginNotice();

            // The dialog has no cancel button. Both confirm and close finish the activity, so each
            // way out of the notice ends the login screen.
            TipsDialog tipsDialog = DialogHelper.showTipsOnlyNoCancel(mActivity, loginNotice.getTitle(), loginNotice.getContent(), "好的, 我知道了");
            tipsDialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
                @Override
                public void onConfirm() {
                    //点击确定的时候关闭登录界面
                    mActivity.finish();
                }
            });
            tipsDialog.setOnCloseListener(new TipsDialog.TipsCloseListener() {
                @Override
                public void onClose() {
                    //关闭弹窗的时候关闭登录界面
                    mActivity.finish();
                }
            });


        }
    }

    @Override
    public void hidePopwindow() {

    }

    @Override
    public void showFastRegisterAccount(String[] accountAndPass) {

    }

    @Override
    public void showHistoryAccount(String account, String passwor) {

    }

    @Override
    public void showLastAccount(String account, String passwor) {

    }

    @Override
    public void selectRegisterMethod(int registerMethod) {

    }

    @Override
    public void showPhoneEmpty() {

    }

    @Override
    public void showCodeCountdown() {

    }

    @Override
    public void showLoading(String message) {
        // The dialog is built once, so its message comes from the first call after a dismiss.
        // Later calls with a different message only show the existing dialog again.
        if (dialog == null) {
            dialog = DialogHelper.showProgress(mActivity, message,false);
        }
        dialog.show();
    }

    @Override
    public void dismissLoading() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Clearing the field in finally, even if dismiss throws, makes the next showLoading
            // build a new dialog with its own message.
            dialog = null;
        }
    }

    @Override
    public void showToast(String message) {

        // Results shown as a toast also end the login spinner, so a failed attempt does not leave
        // it running.
        ToastUitl.ToastMessage(mActivity, message);
        loadingView.stopLoading();
    }

    @Override
    public void showScreenShotSucc() {

    }

    @Override
    public boolean screenshot() {
        return false;
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoginSwitch(int switchType) {

    }

    @Override
    public void setLoginSwitchLimit(boolean isLimit) {

    }

    @Override
    public void setLoginEnabled(boolean enabled) {

    }

    @Override
    public boolean agreementIsChecked() {
        return false;
    }

    @Override
    public void showTitle(String title) {
    }

    @Override
    public void showPopLoading() {
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void completeBindPhone() {
        // Unlike showLoginSuccess, this finishes the activity even if a login notice exists.
        // completeRealName follows the same path.
        mPresenter.callBackLoginResult();
        loadingView.stopLoading();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void completeRealName() {
        mPresenter.callBackLoginResult();
        loadingView.stopLoading();
        if (getActivity() != null) {
            getActivity().finish();
        }

    }
}
