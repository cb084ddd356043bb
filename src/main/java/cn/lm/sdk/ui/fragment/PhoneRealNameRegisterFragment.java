/*
 * Registration screen that takes a phone number, SMS code, real name and ID number and submits
 * them in one presenter call. findViewById binds the fields from lmsdk_register_real_name_phone,
 * and setListener registers three clickable views. onSingleClick requests a code, submits the
 * registration behind a one-second throttle, or switches to PhoneLoginFragment. The presenter
 * created in onAttach reports back through showToast, showCodeCountdown and showLoginSuccess. The
 * first and last of these stop the LoadingView started by the register tap, and showLoginSuccess
 * also finishes the host activity. showScreenShotSucc saves a capture of the window.
 */
package cn.lm.sdk.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.lm.sdk.LoginActivity;
import cn.lm.sdk.ui.BaseFragment;
import cn.lm.sdk.ui.weight.CountDownTimerButton;
import cn.lm.sdk.ui.weight.LoadingView;
import cn.lm.sdk.util.DialogHelper;
import cn.lm.sdk.util.ResourceUtil;
import cn.lm.sdk.util.ScreenShotUtils;
import cn.lm.sdk.util.ToastUitl;

/**
 * @Title: PhoneRealNameRegisterFragment.java
 * @Package cn.lm.sdk.ui.fragment
 */
public class PhoneRealNameRegisterFragment extends BaseFragment implements LoginContract.View {
    private EditText phoneNumber;
    private EditText code;
    private EditText realName;
    private EditText idNumber;
    private TextView getCode;
    private Button phoneRegisterBtn;
    private TextView phoneLogin;

    /**
     * Set only in setPresenter, which must run before any click reaches onSingleClick.
     */
    private LoginContract.Presenter mPresenter;
    private Dialog dialog;
    /**
     * Time of the last register tap, updated even when the tap is rejected.
     */
    private long currClickTime = 0;
    private LoadingView loadingView;

    public static PhoneRealNameRegisterFragment getInstance() {
        return new PhoneRealNameRegisterFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creates and starts a presenter on every attach; the fragment keeps a reference to it
        // only through setPresenter.
        new LoginPresenter(this).start();
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void findViewById() {
        phoneNumber = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_register_real_name_phone_number"));
        code = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_register_real_name_phone_code"));
        realName = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_register_real_name"));
        idNumber = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_register_real_name_id_number"));
        getCode = (TextView) findViewById(ResourceUtil.getId(mActivity, "pb_register_real_name_phone_get_code"));
        phoneRegisterBtn = (Button) findViewById(ResourceUtil.getId(mActivity, "pb_register_real_name_phone_register"));
        phoneLogin = (TextView) findViewById(ResourceUtil.getId(mActivity, "pb_register_real_name_phone_login"));
        loadingView = (LoadingView) findViewById(ResourceUtil.getId(mActivity, "loadingView"));
        loadingView.setCustomText("登录中...");
    }

    @Override
    protected void setListener() {
        getCode.setOnClickListener(this);
        phoneRegisterBtn.setOnClickListener(this);
        phoneLogin.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void onFastClick(View v) {

    }

    @Override
    protected void onSingleClick(View v) {
        // Clicks are matched by view identity against the three registered views.
        if (getCode == v) {
            //获取验证码
            mPresenter.getCode(2, phoneNumber.getText().toString().trim());
        } else if (phoneRegisterBtn == v) {
            //手机号实名注册登录
            long time = System.currentTimeMillis();
            // Same throttle as the phone login screen: any tap within 1000 ms of the previous one
            // is dropped and restarts the window. No agreement check comes before it.
            if (time - currClickTime < 1000) {
                currClickTime = time;
                return;
            }
            currClickTime = time;
            // Stopped again by showToast or showLoginSuccess.
            loadingView.startLoading();
            // Unlike the code request, the four field values are passed without trimming, and the
            // fragment does no validation of its own.
            mPresenter.phoneRealNameRegister(5, phoneNumber.getText().toString(), code.getText().toString(), realName.getText().toString(), idNumber.getText().toString(), true);
        } else if (phoneLogin == v) {
            //手机号登录
            LoginActivity.recordLog(mActivity, 3);
            mFragmentCallBack.jump(PhoneLoginFragment.class, null);
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView("lmsdk_register_real_name_phone");
    }

    @Override
    public void showToast(String msg) {
        ToastUitl.ToastMessage(mActivity, msg);
        // Stopping the loading view here ends the wait started by a register tap whenever the
        // presenter shows a message.
        loadingView.stopLoading();
    }

    @Override
    public void showCodeCountdown() {
        new CountDownTimerButton(getCode).start();
    }

    @Override
    public void showLoginSuccess() {
        // Reports the result through the presenter, stops the loading view, and finishes the
        // activity only while the fragment is attached.
        mPresenter.callBackLoginResult();
        loadingView.stopLoading();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showLoading(String text) {
        // Built lazily; the text argument has no effect while a dialog already exists.
        if (dialog == null) {
            dialog = DialogHelper.showProgress(mActivity, text, false);
        }
        dialog.show();
    }

    @Override
    public void showRealNamePop(boolean canJump) {

    }

    @Override
    public boolean screenshot() {
        return false;
    }

    @Override
    public void showScreenShotSucc() {
        try {
            // 以秒级时间戳作为截图文件名
            long time = System.currentTimeMillis() / 1000L;
            // Any failure in capture or saving is printed and swallowed, so the caller gets no
            // signal that the screenshot failed.
            Bitmap bitmap = ScreenShotUtils.captureScreenWindow(mActivity);
            ScreenShotUtils.saveBitmapForSdCard(mActivity, "" + time, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
            // Nulled in finally so that the next showLoading creates a new dialog with its own
            // text.
            dialog = null;
        }
    }

    @Override
    public void completeBindPhone() {

    }

    @Override
    public void completeRealName() {

    }

    @Override
    public void hidePopwindow() {

    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean agreementIsChecked() {
        // Always false; this screen has no agreement checkbox.
        return false;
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
}
