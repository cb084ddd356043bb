/*
 * Runs the phone-number registration screen: it binds its views by resource name, sends get-code
 * and register taps to a LoginContract.Presenter, and reacts to the presenter's calls back through
 * the LoginContract.View methods. A tap on register passes the agreement checkbox check and a
 * one-second repeat guard, then starts the loading overlay before calling phoneRegister. The
 * overlay is stopped by showToast, showLoginSuccess or completeRealName. Success and real-name
 * completion report the result to the presenter and then finish the host activity. Many View
 * callbacks have empty bodies on this screen.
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
import fusion.lm.communal.utils.various.JalvaLiaLogger;

/**
 * function:手机号注册fragment
 */
public class PhoneRegisterFragment extends BaseFragment implements LoginContract.View {
    private TextView phoneLogin;
    private TextView help;
    private Button phoneRegisterBtn;
    private TextView accountRegisterBtn;
    private Dialog dialog;
    private LoadingView loadingView;
    private TextView getCode;
    private EditText phoneNumber;
    private EditText code;
    //隐私协议和服务条款
    private TextView agreement, privacyPolicy;
    private CheckBox acceptAgreement;


    /**
     * Every get-code and register tap goes through this presenter. It is assigned only in
     * setPresenter, so it must be set before those taps are handled.
     */
    private LoginContract.Presenter mPresenter;

    /**
     * Time in ms of the last register tap that passed the agreement check. It is updated even when
     * a tap is ignored, so taps at 0, 800 and 1700 ms run only the first: 800−0 and 1700−800 are
     * both under 1000.
     */
    private long currClickTime = 0;//重复点击
    private long currClickTime2 = 0;

    public static PhoneRegisterFragment newInstance() {
        return new PhoneRegisterFragment();
    }



    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void findViewById() {
        // Records an event under these two names while the views are being bound.
        EventController.EventLog("phone_register_state", "login");

        phoneNumber = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_register_phone_number"));

        code = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_register_phone_code"));

        phoneLogin = (TextView) findViewById(ResourceUtil.getId(mActivity, "tv_pb_register_jump_login_phone"));
        help = (TextView) findViewById(ResourceUtil.getId(mActivity, "pb_register_phone_help"));

        getCode = (TextView) findViewById(ResourceUtil.getId(mActivity, "pb_register_phone_get_code"));

        phoneRegisterBtn = (Button) findViewById(ResourceUtil.getId(mActivity, "pb_register_phone_register"));

        accountRegisterBtn = (TextView) findViewById(ResourceUtil.getId(mActivity, "pb_register_phone_agreement"));
        agreement = (TextView) findViewById("pb_login_agreement");
        acceptAgreement = (CheckBox) findViewById("pb_login_acceptAgreement");
        privacyPolicy = (TextView) findViewById("tv_pb_login_privacy_policy");

        loadingView = (LoadingView) findViewById(ResourceUtil.getId(mActivity, "loadingView"));
        // This overlay is separate from the progress dialog managed by showLoading and
        // dismissLoading, and only the register path starts it.
        loadingView.setCustomText("登录中...");
    }


    @Override
    protected void loadViewLayout() {
        setContentView("lmsdk_register_phone");

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new LoginPresenter is built with this view and started on every attach.
        new LoginPresenter(this).start();
    }

    @Override
    protected void setListener() {
        // The acceptAgreement checkbox gets no listener; its state is read only when register is
        // tapped.
        phoneLogin.setOnClickListener(this);
        help.setOnClickListener(this);
        getCode.setOnClickListener(this);
        phoneRegisterBtn.setOnClickListener(this);
        accountRegisterBtn.setOnClickListener(this);
        agreement.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
    }

    @Override
    protected void onFastClick(View v) {

    }

    @Override
    protected void onSingleClick(View v) {
        if (phoneLogin == v) {
            LoginActivity.recordLog(mActivity, 3);
            mFragmentCallBack.jump(PhoneLoginFragment.class, null);

        } else if (help == v) {
            LoginActivity.recordLog(mActivity, 6);
            new HelpDialog(mActivity).show();
        } else if (getCode == v) {
            // The trimmed number goes to the presenter without any check here, so an empty field
            // is passed on as an empty string.
            mPresenter.getCode(2, phoneNumber.getText().toString().trim());
        } else if (phoneRegisterBtn == v) {
            // The agreement check runs before the repeat guard, so a rejected tap leaves
            // currClickTime unchanged.
            if (!acceptAgreementValidation(acceptAgreement.isChecked())) {
                return;
            }
            long clickTime = System.currentTimeMillis();
            if (clickTime - currClickTime < 1000) {
                currClickTime = clickTime;
                return;
            } else {
                currClickTime = clickTime;
            }
            // The overlay starts before the request. It is stopped by showToast, showLoginSuccess
            // or completeRealName.
            loadingView.startLoading();
            mPresenter.phoneRegister(3, phoneNumber.getText().toString().trim(), code.getText().toString().trim(), true);

        } else if (accountRegisterBtn == v) {
            LoginActivity.recordLog(mActivity, 2);
            mFragmentCallBack.jump(AccountRegisterFragment.class, null);

        } else if (agreement == v) {
            // The URL comes from the static init result. If that is null or its URL is empty, a
            // toast is shown instead of opening the web view.
            if (CallbackResultService.initResult != null &&
                    !TextUtils.isEmpty(CallbackResultService.initResult.getAgreementUrl())) {
                // Only this branch records a log entry; the privacy-policy branch opens its page
                // without one.
                LoginActivity.recordLog(mActivity, 7);
                Intent intent = new Intent(mActivity, CommonWebviewActivity.class);
                intent.putExtra("webview_url", CallbackResultService.initResult.getAgreementUrl());
                intent.putExtra("flag", 1);
                startActivity(intent);
            } else {
                ToastUitl.ToastMessage(mActivity, "获取网络协议失败");
            }

        } else if (privacyPolicy == v) {
            if (CallbackResultService.initResult != null &&
                    !TextUtils.isEmpty(CallbackResultService.initResult.getPolicyUrl())) {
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
    public void showCodeCountdown() {
        // A new countdown is built on the get-code view each time the presenter asks for one.
        new CountDownTimerButton(getCode).start();
    }

    @Override
    public void showLoginSuccess() {
        // The result is reported before the activity is finished. getActivity() is null once the
        // fragment is detached, so the finish is skipped then.
        mPresenter.callBackLoginResult();
        loadingView.stopLoading();
        if (getActivity() != null) {
            getActivity().finish();
        }


    }

    @Override
    public boolean screenshot() {
        return false;
    }

    @Override
    public void showLoading(String msg) {
        // The dialog is built once and reused until dismissLoading clears it, so msg takes effect
        // only when it is built; later calls show the first text.
        if (dialog == null) {
            dialog = DialogHelper.showProgress(mActivity, msg, false);
        }
        dialog.show();
    }

    @Override
    public void showLoginNotice() {

    }

    @Override
    public void showRealNamePop(boolean isRegFlow) {
        Bundle bundle = new Bundle();
        // from_type is 1 inside the registration flow and 0 otherwise.
        bundle.putInt("from_type",isRegFlow ? 1 : 0);
        mFragmentCallBack.jump(RealNameFragment.class, bundle);
    }

    @Override
    public void showBindPhonePop() {

    }


    @Override
    public void dismissLoading() {
        // The finally block clears the field even if dismiss throws, so the next showLoading
        // builds a fresh dialog.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dialog = null;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUitl.ToastMessage(mActivity, msg);
        // Stopping the overlay here means any message from the presenter, such as a failure, ends
        // the register spinner.
        loadingView.stopLoading();
    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public void showLittleGame() {

    }

    @Override
    public void showScreenShotSucc() {

    }

    @Override
    public void showFastRegisterAccount(String[] account) {

    }

    @Override
    public void showLastAccount(String name, String password) {

    }

    @Override
    public void showLoginSwitch(int type) {

    }

    @Override
    public void showForgetPop() {

    }

    @Override
    public void selectRegisterMethod(int registerType) {

    }

    @Override
    public void showPopLoading() {

    }

    @Override
    public void setLoginEnabled(boolean enabled) {

    }

    @Override
    public void hidePopwindow() {

    }

    @Override
    public void setLoginSwitchLimit(boolean limit) {

    }

    @Override
    public void showPhoneEmpty() {

    }

    @Override
    public void completeRealName() {
        mPresenter.callBackLoginResult();
        loadingView.stopLoading();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void completeBindPhone() {

    }

    @Override
    public void showHistoryAccount(String account, String pass) {

    }

    @Override
    public boolean agreementIsChecked() {
        return false;
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean onBackPressed() {
        // With more than one fragment in the manager, the base class handles the press. With one
        // fragment, it jumps to account login instead of leaving. With no activity or a null list,
        // it closes this fragment. Both of the last two return true.
        if (mActivity != null && mActivity.getSupportFragmentManager().getFragments() != null) {
            int size = mActivity.getSupportFragmentManager().getFragments().size();
            JalvaLiaLogger.d("size==" + size);
            if (size > 1) {
                return super.onBackPressed();
            } else {
                mFragmentCallBack.jump(AccountLoginFragment.class,null);
                return true;
            }

        } else {
            finishFragment();
            return true;
        }
    }
}
