/*
 * Phone-number plus SMS-code login screen. findViewById binds the inputs, links and checkbox from
 * layout lmsdk_login_phone, and setListener makes this fragment the click listener of seven of
 * those views. onSingleClick handles each click by comparing the clicked view against those
 * fields. Code requests and logins go to the presenter created in onAttach, which answers through
 * LoginContract.View methods such as showToast, showCodeCountdown, showLoginSuccess and
 * completeRealName. The login button is gated by the agreement checkbox and a one-second click
 * throttle. A LoadingView covers the wait until a toast or a success callback stops it, and other
 * taps open registration, help, account login or the agreement and policy pages.
 */
package cn.lm.sdk.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.CommonWebviewActivity;
import cn.lm.sdk.LoginActivity;
import cn.lm.sdk.ui.BaseFragment;
import cn.lm.sdk.ui.HelpDialog;
import cn.lm.sdk.ui.realname.RealNameFragment;
import cn.lm.sdk.ui.weight.CountDownTimerButton;
import cn.lm.sdk.ui.weight.LoadingView;
import cn.lm.sdk.util.DialogHelper;
import cn.lm.sdk.util.ResourceUtil;
import cn.lm.sdk.util.ToastUitl;

import fusion.lm.communal.controller.EventController;

/**
 * @Title: PhoneLoginFragment.java
 * @Package cn.lm.sdk.ui.fragment
 */
public class PhoneLoginFragment extends BaseFragment implements LoginContract.View {
    private EditText phoneNumber;
    private EditText code;
    private TextView phoneRegister;
    private Button phoneLoginBtn;
    private TextView accountLoginBtn;
    private TextView agreement;
    private CheckBox acceptAgreement;
    private TextView privacyPolicy;
    private TextView help;
    private TextView getCode;
    /**
     * Set through setPresenter. onSingleClick and the success callbacks dereference it.
     */
    private LoginContract.Presenter mPresenter;
    /**
     * Progress dialog that showLoading creates lazily and dismissLoading drops.
     */
    private Dialog dialog;
    /**
     * Time of the last login tap, rejected taps included. With 0, the first tap always passes,
     * because the difference is the whole current epoch time in milliseconds.
     */
    private long currClickTime = 0;
    private LoadingView loadingView;
    private TextView forgetPassword;

    public static PhoneLoginFragment newInstance() {
        return new PhoneLoginFragment();
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void findViewById() {
        EventController.EventLog("phone_login_state", "login");
        phoneNumber = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_login_phone_number"));
        code = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_login_phone_code"));
        phoneRegister = (TextView) findViewById(ResourceUtil.getId(mActivity, "tv_pb_login_phone_register"));
        help = (TextView) findViewById(ResourceUtil.getId(mActivity, "pb_login_phone_help"));
        getCode = (TextView) findViewById(ResourceUtil.getId(mActivity, "pb_login_phone_get_code"));
        phoneLoginBtn = (Button) findViewById(ResourceUtil.getId(mActivity, "pb_login_phone_game_login"));
        accountLoginBtn = (TextView) findViewById(ResourceUtil.getId(mActivity, "pb_login_phone_account_login"));
        agreement = (TextView) findViewById("pb_login_agreement");
        acceptAgreement = (CheckBox) findViewById("pb_login_acceptAgreement");
        privacyPolicy = (TextView) findViewById("tv_pb_login_privacy_policy");
        loadingView = (LoadingView) findViewById(ResourceUtil.getId(mActivity, "loadingView"));
        // The text is fixed once here; startLoading and stopLoading later only toggle the view.
        loadingView.setCustomText("登录中...");
    }

    @Override
    protected void setListener() {
        // acceptAgreement gets no listener; its state is read only when the login button is
        // tapped.
        phoneRegister.setOnClickListener(this);
        help.setOnClickListener(this);
        getCode.setOnClickListener(this);
        phoneLoginBtn.setOnClickListener(this);
        accountLoginBtn.setOnClickListener(this);
        agreement.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void onFastClick(View v) {

    }

    @Override
    protected void onSingleClick(View v) {
        // Views are matched by identity, so each branch handles exactly one of the registered
        // views.
        if (phoneRegister == v) {
            //手机号普通注册或者带实名的快速注册（实名选项）
            if (CallbackResultService.initResult != null && CallbackResultService.initResult.getRegUiCfg() == 1) {
                LoginActivity.recordLog(mActivity, 4);
                mFragmentCallBack.jump(PhoneRealNameRegisterFragment.class, null);
            } else {
                LoginActivity.recordLog(mActivity, 4);
                mFragmentCallBack.jump(PhoneRegisterFragment.class, null);
            }
        } else if (help == v) {
            //帮助
            LoginActivity.recordLog(mActivity, 6);
            HelpDialog helpDialog = new HelpDialog(mActivity);
            helpDialog.show();
        } else if (getCode == v) {
            //获取验证码
            mPresenter.getCode(1, phoneNumber.getText().toString().trim());
        } else if (phoneLoginBtn == v) {
            //手机号登录
            if (!acceptAgreementValidation(acceptAgreement.isChecked())) {
                return;
            }
            long time = System.currentTimeMillis();
            // A rejected tap still updates currClickTime, so the window restarts from every tap.
            // Example: if a tap at time t passes, taps at t+600 and t+1300 are both dropped,
            // because each lands within 1000 ms of the one before it.
            if (time - currClickTime < 1000) {
                currClickTime = time;
                return;
            }
            currClickTime = time;
            // Started here and stopped by showToast, showLoginSuccess or completeRealName.
            loadingView.startLoading();
            mPresenter.phoneLogin(2, phoneNumber.getText().toString().trim(), code.getText().toString().trim());

        } else if (accountLoginBtn == v) {
            //账号登录
            LoginActivity.recordLog(mActivity, 1);
            mFragmentCallBack.jump(AccountLoginFragment.class, null);
        } else if (agreement == v) {
            //用户协议
            if (CallbackResultService.initResult != null && (!TextUtils.isEmpty(CallbackResultService.initResult.getAgreementUrl()))) {
                LoginActivity.recordLog(mActivity, 7);
                Intent intent = new Intent(mActivity, CommonWebviewActivity.class);
                intent.putExtra("webview_url", CallbackResultService.initResult.getAgreementUrl());  //跳转到指定页面传递的值
                intent.putExtra("flag", 1);
                startActivity(intent);
            } else {
                ToastUitl.ToastMessage(mActivity, "获取网络协议失败");
            }

        } else if (privacyPolicy == v) {
            //隐私政策
            if (CallbackResultService.initResult != null && (!TextUtils.isEmpty(CallbackResultService.initResult.getPolicyUrl()))) {
                Intent intent = new Intent(mActivity, CommonWebviewActivity.class);
                intent.putExtra("webview_url", CallbackResultService.initResult.getPolicyUrl());  //跳转到指定页面传递的值
                intent.putExtra("flag", 1);
                startActivity(intent);
            } else {
                ToastUitl.ToastMessage(mActivity, "获取隐私协议失败");
            }

        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView("lmsdk_login_phone");
    }

    @Override
    public void showToast(String msg) {
        // Also stops the loading view, so a message from the presenter ends the wait that a login
        // tap started.
        ToastUitl.ToastMessage(mActivity, msg);
        loadingView.stopLoading();
    }

    @Override
    public void showCodeCountdown() {
        // Each call builds and starts a new CountDownTimerButton on the get-code view.
        new CountDownTimerButton(getCode).start();
    }

    @Override
    public void showLoginSuccess() {
        // Reports the result through the presenter, stops the loading view, then finishes the host
        // activity if the fragment is still attached.
        mPresenter.callBackLoginResult();
        loadingView.stopLoading();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showLoading(String text) {
        // The text argument applies only when no dialog exists yet.
        if (dialog == null) {
            dialog = DialogHelper.showProgress(mActivity, text, false);
        }
        dialog.show();
    }


    @Override
    public void showRealNamePop(boolean canJump) {
        //跳转实名制页面
        Bundle realNameBundle = new Bundle();
        realNameBundle.putInt("from_type", 0);  //0从登录进入

        mFragmentCallBack.jump(RealNameFragment.class, realNameBundle);
    }

    @Override
    public boolean screenshot() {
        return false;
    }

    @Override
    public void showScreenShotSucc() {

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
            // Nulling the field in finally makes the next showLoading build a fresh dialog with
            // its own text, even if dismiss threw.
            dialog = null;
        }
    }

    @Override
    public void completeBindPhone() {

    }

    @Override
    public void completeRealName() {
        // Runs the same steps as showLoginSuccess, so finishing real-name verification ends login
        // the same way.
        mPresenter.callBackLoginResult();
        loadingView.stopLoading();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void hidePopwindow() {

    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void setLoginEnabled(boolean isEnabled) {

    }

    @Override
    public void showPopLoading() {

    }

    @Override
    public void showTitle(String currTitle) {

    }

    @Override
    public void selectRegisterMethod(int index) {

    }

    @Override
    public void showBindPhonePop() {

    }

    @Override
    public void showForgetPop() {

    }

    @Override
    public void showLittleGame() {

    }

    @Override
    public void showFastRegisterAccount(String[] result) {

    }

    @Override
    public void showLoginNotice() {

    }

    @Override
    public void showLastAccount(String username, String password) {

    }

    @Override
    public void showHistoryAccount(String username, String password) {

    }

    @Override
    public void showPhoneEmpty() {

    }

    @Override
    public boolean agreementIsChecked() {
        // Always false; onSingleClick reads the checkbox directly instead.
        return false;
    }

    @Override
    public void setLoginSwitchLimit(boolean isLimit) {

    }

    @Override
    public void showLoginSwitch(int typeLogin) {

    }

    @Override
    public boolean onBackPressed() {
        // Returns false, unlike the one-tap screen, which returns true after redirecting.
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment keeps a reference to this presenter only through setPresenter, not through
        // this expression's result.
        new LoginPresenter(this).start();
    }
}
