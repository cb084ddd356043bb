/*
 * Shows the account registration screen, fills in a random user name, and sends the typed
 * credentials to a LoginPresenter created when the fragment attaches. The view fields are bound in
 * findViewById, and setListener and processLogic use them, so both must run after binding. The
 * presenter answers through the LoginContract.View callbacks. A toast stops the loading view.
 * Login success, bind-phone completion and real-name completion each pass the result back through
 * the presenter and then finish the host activity.
 */
package cn.lm.sdk.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.CommonWebviewActivity;
import cn.lm.sdk.LoginActivity;
import cn.lm.sdk.ui.BaseFragment;
import cn.lm.sdk.ui.HelpDialog;
import cn.lm.sdk.ui.bindphone.BindPhoneFragment;
import cn.lm.sdk.ui.realname.RealNameFragment;
import cn.lm.sdk.ui.weight.LoadingView;
import cn.lm.sdk.util.AllCapTransformationMethod;
import cn.lm.sdk.util.DialogHelper;
import cn.lm.sdk.util.ResourceUtil;
import cn.lm.sdk.util.ScreenShotUtils;
import cn.lm.sdk.util.ToastUitl;
import cn.lm.sdk.util.Utils;

import fusion.lm.communal.controller.EventController;
import fusion.lm.communal.utils.various.JalvaLiaLogger;

/**
 * 帐号注册Fragment
 *
 */
public class AccountRegisterFragment extends BaseFragment implements LoginContract.View {
    private EditText userName;
    private EditText password;
    private TextView phoneRegister;
    private TextView help;
    private Button registerBtn;
    private TextView loginBtn;
    private ImageView clear;
    private Dialog dialog;


    /**
     * Time in milliseconds of the last register tap. It starts at 0, so the first tap always
     * passes the one-second check.
     */
    private long currClickTime = 0;//记录双击，避免双击
    /**
     * Assigned only in setPresenter and null until then, yet the register button and the
     * completion callbacks dereference it.
     */
    private LoginContract.Presenter mPresenter;

    private CheckBox acceptAgreement;// 是否同意协议
    private TextView agreement; // 用户协议
    private TextView privacyPolicy; //隐私协议
    private LoadingView loadingView;
    public static AccountRegisterFragment newInstance() {
        return new AccountRegisterFragment();
    }



    @Override
    protected void findViewById() {
        // Logs the register-screen event each time the views are bound.
        EventController.EventLog("account_register_state","login");
        userName = findViewById(ResourceUtil.getId(mActivity, "pb_register_account_username"));
        // Only the display is upper-cased; getText() still returns the typed text, and that text
        // is what registration sends.
        userName.setTransformationMethod(new AllCapTransformationMethod());
        password = findViewById(ResourceUtil.getId(mActivity, "pb_register_account_password"));
        phoneRegister = findViewById(ResourceUtil.getId(mActivity, "pb_login_phone_account_login"));
        help = findViewById(ResourceUtil.getId(mActivity, "pb_login_account_help"));
        registerBtn = findViewById(ResourceUtil.getId(mActivity, "pb_register_account_register"));
        loginBtn = findViewById(ResourceUtil.getId(mActivity, "tv_pb_jump_login_phone"));
        clear = findViewById(ResourceUtil.getId(mActivity, "pb_register_account_clear"));
        // These three use the string-name overload of findViewById, not an id resolved through
        // ResourceUtil.
        agreement = findViewById("pb_login_agreement");
        acceptAgreement = findViewById("pb_login_acceptAgreement");
        privacyPolicy = findViewById("tv_pb_login_privacy_policy");
        loadingView = findViewById(ResourceUtil.getId(mActivity, "loadingView"));
        loadingView.setCustomText("登录中...");
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView("lmsdk_register_account");
    }

    @Override
    protected void processLogic() {
        // The user name is always pre-filled. The password is pre-filled only when the init
        // config's reg-auto-password flag is 1.
        String defUser = Utils.getRandomUserNameOrPassword();
        userName.setText(defUser);
        // initResult can be null here. In that case the password stays empty and phone
        // registration is not made visible.
        if (CallbackResultService.initResult != null && CallbackResultService.initResult.getRegAutoPwdCfg() == 1) {
            String defPassword = Utils.getRandomUserNameOrPassword();//默认密码
            password.setText(defPassword);
        }

        if (CallbackResultService.initResult != null && CallbackResultService.initResult.getPhoneLoginCfg() == 1) {
            phoneRegister.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAttach(Context context) {/* 初始化P层.与V层建立关系 */
        super.onAttach(context);
        // The presenter is created before the views exist and is not kept here, so mPresenter is
        // set only if setPresenter is called.
        new LoginPresenter(this).start();
    }

    @Override
    protected void setListener() {
        phoneRegister.setOnClickListener(this);
        help.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        clear.setOnClickListener(this);
        agreement.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
    }


    @Override
    protected void onSingleClick(View v) {
        // Goes to PhoneLoginAuthFragment when isAutoPhoneLogin is set, otherwise to
        // PhoneRegisterFragment.
        if (phoneRegister == v) {// 手机号注册
            LoginActivity.recordLog(mActivity, 4);
            if (CallbackResultService.isAutoPhoneLogin) {
                mFragmentCallBack.jump(PhoneLoginAuthFragment.class, null);
            } else {
                mFragmentCallBack.jump(PhoneRegisterFragment.class, null);
            }
        } else if (help == v) {// 帮助
            LoginActivity.recordLog(mActivity, 6);
            new HelpDialog(mActivity).show();
        } else if (registerBtn == v) {// 立即注册
            // The agreement check comes first, so a tap with the box unchecked never updates
            // currClickTime.
            if (!acceptAgreementValidation(acceptAgreement.isChecked())) {
                return;
            }

            long currTime = System.currentTimeMillis();
            // Taps at 5000 and 5600 ms are 600 ms apart, so the second is dropped and
            // currClickTime becomes 5600. A tap at 6400 is 800 ms after that and is dropped too.
            // Only a full second after the previous tap lets the request through.
            if (currTime - currClickTime < 1000) {//避免快速双击
                currClickTime = currTime;
                return;
            }
            currClickTime = currTime;

            loadingView.startLoading();
            // Both fields are trimmed. The outcome arrives through showToast, showLoginSuccess,
            // showRealNamePop or showBindPhonePop.
            mPresenter.accoutRegister(1, 0, userName.getText().toString().trim(),
                    password.getText().toString().trim(), true);
        } else if (loginBtn == v) {// 去登录
            LoginActivity.recordLog(mActivity, 1);
            mFragmentCallBack.jump(AccountLoginFragment.class, null);
        } else if (clear == v) {// 清空输入框
            // Clears only the user name, not the password.
            userName.setText("");
        } else if (agreement == v) {// 用户协议
            // Opens the agreement URL from the init config in CommonWebviewActivity. If there is
            // no config or the URL is empty, a toast is shown instead.
            if (CallbackResultService.initResult != null && !TextUtils.isEmpty(CallbackResultService.initResult.getAgreementUrl())) {
                LoginActivity.recordLog(mActivity, 7);
                Intent intent = new Intent(mActivity, CommonWebviewActivity.class);
                intent.putExtra("webview_url",
                        CallbackResultService.initResult.getAgreementUrl());
                intent.putExtra("flag", 1);
                startActivity(intent);
            } else {
                ToastUitl.ToastMessage(mActivity, "获取网络协议失败");
            }

        } else if (privacyPolicy == v) {// 隐私协议
            // Same as the agreement branch, but no log record is written.
            if (CallbackResultService.initResult != null && !TextUtils.isEmpty(CallbackResultService.initResult.getPolicyUrl())) {
                Intent intent = new Intent(mActivity, CommonWebviewActivity.class);
                intent.putExtra("webview_url",
                        CallbackResultService.initResult.getPolicyUrl());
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


    @Override
    public void showLoginSuccess() {
        // The result goes through the presenter before the activity closes. getActivity() is null
        // once the fragment is detached.
        mPresenter.callBackLoginResult();
        loadingView.stopLoading();
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public void showLoginNotice() {

    }

    @Override
    public boolean agreementIsChecked() {
        // Always returns false. The register button reads the checkbox directly through
        // acceptAgreementValidation instead.
        return false;
    }

    @Override
    public void showLoading(String msg) {
        // The dialog is created once and reused. dismissLoading sets it to null, so the next call
        // builds a new dialog with the new message.
        if (dialog == null) {
            dialog = DialogHelper.showProgress(mActivity, msg, false);
        }
        dialog.show();

    }

    @Override
    public void showPopLoading() {

    }

    @Override
    public void showLittleGame() {

    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public void showLoginSwitch(int loginType) {

    }

    @Override
    public void showCodeCountdown() {

    }

    @Override
    public void showPhoneEmpty() {

    }

    @Override
    public void hidePopwindow() {

    }

    @Override
    public void selectRegisterMethod(int method) {

    }

    @Override
    public void setLoginSwitchLimit(boolean isSend) {

    }

    @Override
    public void showLastAccount(String user, String passwd) {

    }

    @Override
    public void showFastRegisterAccount(String[] autoLoginName) {

    }

    @Override
    public void setLoginEnabled(boolean enabled) {

    }

    @Override
    public void showForgetPop() {

    }

    @Override
    public void showHistoryAccount(String name, String pwd) {

    }

    @Override
    public void showRealNamePop(boolean isRegFlow) {
        Bundle bundle = new Bundle();
        // from_type is 1 when the real-name step comes from registration, otherwise 0.
        bundle.putInt("from_type", isRegFlow ? 1 : 0);
        mFragmentCallBack.jump(RealNameFragment.class, bundle);
    }

    @Override
    public void showBindPhonePop() {
        mFragmentCallBack.jump(BindPhoneFragment.class, null);
    }

    @Override
    public void dismissLoading() {
        // Dismissing can throw if the window is already gone. The exception is only printed, and
        // finally clears the field either way.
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
        // Any presenter message also ends the loading state, so an error reply frees the screen.
        loadingView.stopLoading();
    }

    @Override
    public void showScreenShotSucc() {
        try {
            // The capture is saved under the current time in seconds, as a string. Any failure is
            // printed and ignored.
            long currentTime = System.currentTimeMillis() / 1000;
            Bitmap image = ScreenShotUtils.captureScreenWindow(mActivity);// 截取当前页面
            ScreenShotUtils.saveBitmapForSdCard(mActivity, currentTime + "", image);// 将截图保存到指定路径
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean screenshot() {
        // Always returns false.
        return false;
    }

    @Override
    public void completeBindPhone() {
        // Ends the same way as showLoginSuccess.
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

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public boolean onBackPressed() {
        // With more than one fragment, BaseFragment handles back. With only this one, back opens
        // the account login screen instead of leaving. With no activity or fragment list, the
        // fragment finishes itself.
        if (mActivity != null && mActivity.getSupportFragmentManager().getFragments() != null) {
            int fragmentSize = mActivity.getSupportFragmentManager().getFragments().size();
            JalvaLiaLogger.d("size==" + fragmentSize);
            if (fragmentSize > 1)
                return super.onBackPressed();
            else {
                mFragmentCallBack.jump(AccountLoginFragment.class, null);
                return true;
            }

        } else {
            finishFragment();
            return true;

        }


    }


}
