/*
 * Runs the quick account registration screen: it fills in a generated username that cannot be
 * focused, and also a generated password when the init config asks for one. A register tap sends
 * both trimmed values to the presenter's accoutRegister. The presenter then drives the screen
 * through the LoginContract.View callbacks: it can open real-name or bind-phone fragments, or
 * report the result and finish the host activity. The screenshot callback captures the window and
 * saves it under a seconds timestamp.
 */
package cn.lm.sdk.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.LoginActivity;
import cn.lm.sdk.ui.BaseFragment;
import cn.lm.sdk.ui.PermissionFragment;
import cn.lm.sdk.ui.bindphone.BindPhoneFragment;
import cn.lm.sdk.ui.realname.RealNameFragment;
import cn.lm.sdk.util.AllCapTransformationMethod;
import cn.lm.sdk.util.DialogHelper;
import cn.lm.sdk.util.ResourceUtil;
import cn.lm.sdk.util.ScreenShotUtils;
import cn.lm.sdk.util.ToastUitl;
import cn.lm.sdk.util.Utils;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

/**
 * function:快速注册fragment
 */
public class QuickRegisterFragment extends BaseFragment implements LoginContract.View {

    private TextView loginBtn;
    private Button registerBtn;
    private EditText userName;
    private EditText password;
    private Dialog dialog;

    private LoginContract.Presenter mPresenter;

    public static QuickRegisterFragment getInstance() {
        return new QuickRegisterFragment();
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void findViewById() {
        userName = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_register_account_username"));
        password = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_register_account_password"));
        registerBtn = (Button) findViewById(ResourceUtil.getId(mActivity, "pb_register_account_register"));
        loginBtn = (TextView) findViewById(ResourceUtil.getId(mActivity, "pb_register_account_login"));
    }

    @Override
    protected void loadViewLayout() {
        setContentView("lmsdk_fast_register_account");

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        new LoginPresenter(this).start();
    }

    @Override
    protected void processLogic() {
        // 强制大写输入
        userName.setTransformationMethod(new AllCapTransformationMethod());
        // The transformation method changes only how the text is displayed, not what getText()
        // returns. Making the field unfocusable stops the generated name from being edited.
        userName.setFocusable(false);
        // 设置sdk账号
        String userNameTxt = Utils.getRandomUserNameOrPassword();
        userName.setText(userNameTxt);
        // A password is generated and locked only when the config value is exactly 1. If
        // initResult is null or the value is anything else, the field stays editable and starts
        // empty.
        if (CallbackResultService.initResult != null && CallbackResultService.initResult.getRegAutoPwdCfg() == 1) {
            String passwordTxt = Utils.getRandomUserNameOrPassword();
            password.setText(passwordTxt);
            password.setFocusable(false);
        }
    }

    @Override
    protected void setListener() {
        registerBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
    }

    @Override
    protected void onFastClick(View v) {

    }

    @Override
    protected void onSingleClick(View v) {

        if (loginBtn == v) {
            LoginActivity.recordLog(mActivity,1);
            mFragmentCallBack.jump(AccountLoginFragment.class,null);
            //点击账号登录按钮
        } else if (registerBtn == v) {
            // Both values are trimmed here and passed on unchecked, so an empty password reaches
            // the presenter as an empty string.
            mPresenter.accoutRegister(1, 1, userName.getText().toString().trim(), password.getText().toString().trim(), true);
        }
    }


    @Override
    public void showLoginSuccess() {
        // The result is reported to the presenter before the activity closes. When getActivity()
        // is null the finish is skipped.
        mPresenter.callBackLoginResult();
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
        // As on the phone screen, the dialog is built once with the first msg and reused until
        // dismissLoading sets it back to null.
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
        bundle.putInt("from_type",isRegFlow ? 1 : 0);
        mFragmentCallBack.jump(RealNameFragment.class, bundle);
    }

    @Override
    public void showBindPhonePop() {
        mFragmentCallBack.jump(BindPhoneFragment.class, null);
    }


    @Override
    public void showCodeCountdown() {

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
            dialog = null;
        }


    }

    @Override
    public void showToast(String msg) {
        // This screen has no loading overlay, so a toast stops nothing.
        ToastUitl.ToastMessage(mActivity, msg);
    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public void showLittleGame() {

    }

    @Override
    public void showScreenShotSucc() {
        try {
            // The file name is whole seconds, for example 12345678 ms becomes "12345". Any failure
            // while capturing or saving is printed and swallowed.
            long timeStamp = System.currentTimeMillis() / 1000;
            Bitmap bitmap = ScreenShotUtils.captureScreenWindow(mActivity);
            ScreenShotUtils.saveBitmapForSdCard(mActivity, timeStamp + "", bitmap);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void completeBindPhone() {
        mPresenter.callBackLoginResult();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void completeRealName() {
        mPresenter.callBackLoginResult();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showFastRegisterAccount(String[] account) {

    }

    @Override
    public void showLastAccount(String name, String password) {

    }

    @Override
    public void showHistoryAccount(String account, String pass) {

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
    public boolean agreementIsChecked() {
        return false;
    }

    /**
     * Asks for write-storage permission on the UI thread. Both the granted and denied outcomes
     * call accoutRegister with the same arguments, so registration does not depend on the answer.
     */
    private void pullOnPermissionTips() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        false, new PermissionFragment.PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                JalvaLiaLogger.d("fusionlm_sdk", "onPermissionGranted");
                                mPresenter.accoutRegister(1, 1, userName.getText().toString().trim(), password.getText().toString().trim(), true);
                            }

                            @Override
                            public void onPermissionDenied() {
                                JalvaLiaLogger.d("jalvalia_utils", "onPermissionDenied");
                                mPresenter.accoutRegister(1, 1, userName.getText().toString().trim(), password.getText().toString().trim(), true);
                            }

                        });
            }
        });

    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false for every back press. The phone screen returns true on the paths it
        // handles itself.
        return false;
    }
}
