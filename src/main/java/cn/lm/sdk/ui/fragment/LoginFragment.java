/*
 * Entry login screen: three buttons lead to quick or real-name registration, phone login and
 * account login, and two links open the user agreement and privacy policy in a web activity.
 * Navigation goes through mFragmentCallBack.jump, and the choices depend on the static
 * CallbackResultService state (initResult and isAutoPhoneLogin). The three entry buttons proceed
 * only when acceptAgreementValidation passes for the checkbox state. Most LoginContract.View
 * callbacks have empty bodies here.
 */
package cn.lm.sdk.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.CommonWebviewActivity;
import cn.lm.sdk.LoginActivity;
import cn.lm.sdk.ui.BaseFragment;
import cn.lm.sdk.util.ToastUitl;

public class LoginFragment extends BaseFragment implements LoginContract.View {
    private ImageButton fastRegister,phone_loginBtn,loginBtn;
    private TextView privacyPolicy;
    private TextView agreement;
    private CheckBox acceptAgreement;
    private LinearLayout mFastRegisterLayout;

    private LoginContract.Presenter mPresenter;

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
    protected void findViewById() {
        fastRegister = (ImageButton) findViewById("pb_login_account_fast_register");
        phone_loginBtn = (ImageButton) findViewById("pb_login_phone_phone_register");
        loginBtn = (ImageButton) findViewById("pb_login_account_register");
        agreement = (TextView) findViewById("pb_login_agreement");
        acceptAgreement = (CheckBox) findViewById("pb_login_acceptAgreement");
        privacyPolicy = (TextView) findViewById("tv_pb_login_privacy_policy");
        mFastRegisterLayout = (LinearLayout) findViewById("pb_fast_register_ll");
    }

    @Override
    protected void loadViewLayout() {
        setContentView("lmsdk_login");
    }

    @Override
    protected void processLogic() {
        // The fast-register row is hidden unless quick_register equals 1; with no initResult the
        // row stays visible.
        if (CallbackResultService.initResult!=null&&CallbackResultService.initResult.getQuick_register()!=1){
            mFastRegisterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        fastRegister.setOnClickListener(this);
        phone_loginBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        agreement.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void onFastClick(View v) {

    }

    @Override
    protected void onSingleClick(View v) {
        if(fastRegister == v){
            // Stops here when validation of the current checkbox state fails; the same gate guards
            // all three entry buttons.
            if (!acceptAgreementValidation(acceptAgreement.isChecked())) return;
            // A registration UI config of 1 selects the real-name registration page, and only that
            // path records a log entry (code 2); any other value, or no initResult, opens quick
            // registration.
            if (CallbackResultService.initResult != null && CallbackResultService.initResult.getRegUiCfg() == 1){
                LoginActivity.recordLog(mActivity,2);
                mFragmentCallBack.jump(AccountRealNameRegisterFragment.class, null);
            }else {
                mFragmentCallBack.jump(QuickRegisterFragment.class, null);
            }
        }else if (phone_loginBtn == v){
            if (!acceptAgreementValidation(acceptAgreement.isChecked())) return;
            LoginActivity.recordLog(mActivity,1);
            // isAutoPhoneLogin picks the one-tap login page; otherwise the code-based phone login
            // page opens. The log call runs before either jump.
            if (CallbackResultService.isAutoPhoneLogin){
                // 一键登录
                mFragmentCallBack.jump(PhoneLoginAuthFragment.class, null);
            }else {
                mFragmentCallBack.jump(PhoneLoginFragment.class, null);
            }
        }else if (loginBtn == v){
            if (!acceptAgreementValidation(acceptAgreement.isChecked())) return;

            LoginActivity.recordLog(mActivity,3);
            mFragmentCallBack.jump(AccountLoginFragment.class, null);
        }else if (agreement == v){
            // The agreement and policy links need a non-empty URL from initResult, otherwise a
            // toast reports the failure and nothing opens; unlike the entry buttons they ignore
            // the checkbox.
            if (CallbackResultService.initResult == null || TextUtils.isEmpty(CallbackResultService.initResult.getAgreementUrl())){
                ToastUitl.ToastMessage(mActivity,"获取网络协议失败");
                return;
            }
            LoginActivity.recordLog(mActivity,7);
            // CommonWebviewActivity gets the page through the webview_url extra with flag 1; the
            // policy branch below sends the same extras but records no log.
            Intent intent = new Intent(mActivity, CommonWebviewActivity.class);
            intent.putExtra("webview_url",CallbackResultService.initResult.getAgreementUrl());
            intent.putExtra("flag",1);
            startActivity(intent);
        }else if (privacyPolicy == v){
            if (CallbackResultService.initResult == null || TextUtils.isEmpty(CallbackResultService.initResult.getPolicyUrl())){
                ToastUitl.ToastMessage(mActivity,"获取隐私协议失败");
                return;
            }
            Intent intent = new Intent(mActivity, CommonWebviewActivity.class);
            intent.putExtra("webview_url",CallbackResultService.initResult.getPolicyUrl());
            intent.putExtra("flag",1);
            startActivity(intent);
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showTitle(String titleType) {

    }

    @Override
    public void showPhoneEmpty() {

    }

    @Override
    public void showRealNamePop( boolean isBind) {

    }

    @Override
    public void showLoginSuccess() {

    }

    @Override
    public void showLoginNotice() {

    }

    @Override
    public boolean screenshot() {
        return false;
    }

    @Override
    public void showHistoryAccount(final String username,final String pwd) {

    }

    @Override
    public void showScreenShotSucc(){

    }

    @Override
    public void setLoginSwitchLimit(boolean enable) {

    }

    @Override
    public boolean agreementIsChecked() {
        return false;
    }

    @Override
    public void setLoginEnabled(boolean enable) {

    }

    @Override
    public void showFastRegisterAccount(String[] autoLoginName) {

    }

    @Override
    public void showLastAccount(String username, String pwd) {

    }

    @Override
    public void showLittleGame() {

    }

    @Override
    public void showPopLoading() {

    }

    @Override
    public void hidePopwindow(){

    }

    @Override
    public boolean onBackPressed() {
        // The fragment is finished first, then BaseFragment's own back handling decides the
        // returned value.
        finishFragment();
        return super.onBackPressed();
    }

    @Override
    public void showForgetPop() {

    }

    @Override
    public void showBindPhonePop() {

    }

    @Override
    public void showCodeCountdown() {

    }

    @Override
    public void completeBindPhone() {

    }

    @Override
    public void completeRealName() {

    }

    @Override
    public void selectRegisterMethod(int way) {

    }

    @Override
    public void showLoginSwitch(int selectTag) {

    }


}
