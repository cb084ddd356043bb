/*
 * Runs the account registration screen that also asks for a real name and an ID number. It fills
 * in a random user name, and fills in a random password when regAutoPwdCfg is 1. It shows the
 * phone registration link only when phoneLoginCfg is 1. The register button is guarded against
 * repeat taps and passes all four fields to the presenter. A successful result reports the login
 * result and finishes the activity. The back key returns to the account login screen when this is
 * the only fragment left.
 */
package cn.lm.sdk.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.LoginActivity;
import cn.lm.sdk.ui.BaseFragment;
import cn.lm.sdk.ui.weight.LoadingView;
import cn.lm.sdk.util.AllCapTransformationMethod;
import cn.lm.sdk.util.DialogHelper;
import cn.lm.sdk.util.ResourceUtil;
import cn.lm.sdk.util.ScreenShotUtils;
import cn.lm.sdk.util.ToastUitl;
import cn.lm.sdk.util.Utils;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

/**
 * 实名注册
 */
public class AccountRealNameRegisterFragment extends BaseFragment implements LoginContract.View {
    private Button registerBtn;
    private Button loginBtn;
    private TextView phoneRealNameRegister;
    private TextView help;
    private EditText userName;
    private EditText password;
    private EditText idNumber;//身份证号码
    private EditText realName;//真实姓名
    private CheckBox acceptAgreement;//是否同意协议
    private TextView agreement;//用户协议
    private Dialog dialog;
    private LoginContract.Presenter mPresenter;
    private LoadingView loadingView;
    /**
     * Time of the last register tap, in milliseconds. The same one-second rule as on the login
     * screen applies: every rejected tap moves the time forward.
     */
    private long currClickTime = 0;

    public static AccountRealNameRegisterFragment getInstance() {
        return new AccountRealNameRegisterFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        new LoginPresenter(this).start();
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void findViewById() {
        userName = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_register_real_account_name_username"));
        password = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_register_real_name_account_password"));
        realName = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_register_real_name"));
        idNumber = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_register_real_name_id_number"));
        registerBtn = (Button) findViewById(ResourceUtil.getId(mActivity, "pb_register_real_name_account_register"));
        loginBtn = (Button) findViewById(ResourceUtil.getId(mActivity, "pb_register_real_name_account_login"));
        phoneRealNameRegister = (TextView) findViewById(ResourceUtil.getId(mActivity, "pb_register_real_name_account_phone_register"));
        loadingView = (LoadingView) findViewById(ResourceUtil.getId(mActivity, "loadingView"));
        loadingView.setCustomText("登录中...");
    }


    @Override
    protected void loadViewLayout() {
        setContentView("lmsdk_register_real_name_account");
    }

    @Override
    protected void processLogic() {
        // The transformation method only changes how the user name is displayed. The random text
        // set below is what gets submitted.
        userName.setTransformationMethod(new AllCapTransformationMethod());
        String userNameTxt = Utils.getRandomUserNameOrPassword();
        userName.setText(userNameTxt);
        // When regAutoPwdCfg is not 1, or initResult is missing, the password field stays empty
        // for the user to fill in.
        if (CallbackResultService.initResult != null && CallbackResultService.initResult.getRegAutoPwdCfg() == 1) {
            String passwordTxt = Utils.getRandomUserNameOrPassword();
            password.setText(passwordTxt);
        }
        // With no initResult, or a config value other than 1, the link keeps the visibility set in
        // the layout.
        if (CallbackResultService.initResult != null && CallbackResultService.initResult.getPhoneLoginCfg() == 1) {
            phoneRealNameRegister.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void setListener() {
        registerBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        phoneRealNameRegister.setOnClickListener(this);
    }


    @Override
    protected void onSingleClick(View v) {
        if (registerBtn == v) {
            // No agreement check comes before this guard. Example: taps at 0 ms and 700 ms give
            // one request, and a tap at 1500 ms is still rejected because it is only 800 ms after
            // the stored 700.
            long clickTime = System.currentTimeMillis();
            if (clickTime - currClickTime < 1 * 1000) {
                currClickTime = clickTime;
                return;
            }
            currClickTime = clickTime;
            loadingView.startLoading();
            // Only the real name and ID number are trimmed. The user name and password are sent
            // exactly as they appear in their fields.
            mPresenter.accountRealNameRegister(4, userName.getText().toString(), password.getText().toString(), realName.getText().toString().trim(), idNumber.getText().toString().trim(), true);
        } else if (loginBtn == v) {
            LoginActivity.recordLog(mActivity, 1);
            // Records log code 1 before going back to account login.
            mFragmentCallBack.jump(AccountLoginFragment.class, null);
        } else if (phoneRealNameRegister == v) {
            LoginActivity.recordLog(mActivity, 4);
            mFragmentCallBack.jump(PhoneRealNameRegisterFragment.class, null);
        }
    }

    @Override
    protected void onFastClick(View v) {

    }

    //登录成功时回调
    @Override
    public void showLoginSuccess() {
        // Reports the result and stops the spinner. It then finishes the activity if it is still
        // attached, without checking for a login notice.
        mPresenter.callBackLoginResult();
        loadingView.stopLoading();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showRealNamePop(boolean isNeedNextLogic) {

    }

    @Override
    public void showBindPhonePop() {

    }

    @Override
    public void showLittleGame() {

    }

    @Override
    public void showLoginNotice() {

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
        if (dialog == null) {
            dialog = DialogHelper.showProgress(mActivity, message, false);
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
            dialog = null;
        }
    }

    @Override
    public void showToast(String message) {
        ToastUitl.ToastMessage(mActivity, message);
        loadingView.stopLoading();

    }

    @Override
    public void showScreenShotSucc() {
        try {
            // The file name is the current time in whole seconds. For example, 1234567 ms gives
            // "1234". Any failure in capture or save is caught and only printed.
            long id = System.currentTimeMillis() / 1000;
            Bitmap bitmap = ScreenShotUtils.captureScreenWindow(mActivity);
            ScreenShotUtils.saveBitmapForSdCard(mActivity, id + "", bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    public void showForgetPop() {
    }

    @Override
    public boolean onBackPressed() {
        // If more than one fragment is present, the base class handles back. If only one is
        // present, it jumps to account login. When there is no activity or no fragment list, the
        // fragment finishes itself. Those last two paths return true.
        if (mActivity != null && mActivity.getSupportFragmentManager().getFragments() != null) {
            int length = mActivity.getSupportFragmentManager().getFragments().size();
            JalvaLiaLogger.d("getFragments size==" + length);
            if (length > 1) {
                return super.onBackPressed();
            } else {
                mFragmentCallBack.jump(AccountLoginFragment.class,null);
            }
        } else {
            finishFragment();
        }
        return true;
    }

    @Override
    public void completeBindPhone() {

    }

    @Override
    public void completeRealName() {

    }
}
