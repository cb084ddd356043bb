/*
 * Tries a silent login with the user name and password stored in CallbackResultService.mSession,
 * and opens the account login screen when either is missing. A LoginPresenter created on attach
 * does the login and answers through the LoginContract.View callbacks. Only success, toasts, and
 * the real-name and bind-phone jumps act here; the other callbacks are empty. On success the
 * result goes back through the presenter, the permission tips dialog is dismissed, and the host
 * activity finishes.
 */
package cn.lm.sdk.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.ui.BaseFragment;
import cn.lm.sdk.ui.bindphone.BindPhoneFragment;
import cn.lm.sdk.ui.realname.RealNameFragment;
import cn.lm.sdk.ui.weight.LoadingView;
import cn.lm.sdk.util.ResourceUtil;
import cn.lm.sdk.util.ToastUitl;

import fusion.lm.communal.controller.EventController;
import fusion.lm.communal.utils.various.PermissionHelper;

public class AutoLoginFragment extends BaseFragment implements LoginContract.View {
    /**
     * Set only through setPresenter; processLogic and showLoginSuccess dereference it.
     */
    private LoginContract.Presenter mPresenter;
    private LoadingView loadingView;
    

    @Override
    protected void findViewById() {
        EventController.EventLog("auto_login_state","login");
        loadingView = findViewById(ResourceUtil.getId(mActivity, "loadingView"));
        loadingView.setCustomText("登录中...");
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
    protected void loadViewLayout() {
        setContentView("lmsdk_login_auto");
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic() {
        // Both name and password must be non-empty. If mSession is null or either field is empty,
        // no request is sent.
        if (CallbackResultService.mSession != null && !TextUtils.isEmpty(CallbackResultService.mSession.userName)
                && !TextUtils.isEmpty(CallbackResultService.mSession.password)) {
            loadingView.startLoading();
            mPresenter.login(6, CallbackResultService.mSession.userName, CallbackResultService.mSession.password);
        } else {
            mFragmentCallBack.jump(AccountLoginFragment.class, null);
        }
    }


    @Override
    protected void onSingleClick(View v) {

    }

    @Override
    protected void onFastClick(View v) {

    }


    @Override
    public void showLoginSuccess() {
        // Reports the result, closes the permission tips dialog, then finishes the activity if the
        // fragment is still attached.
        mPresenter.callBackLoginResult();
        PermissionHelper.getInstance().dissTipsDialog();
        loadingView.stopLoading();
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public void showLoginNotice() {

    }

    @Override
    public boolean agreementIsChecked() {
        return false;
    }

    @Override
    public void showLoading(String msg) {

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
        // Always sends from_type 0, whatever isRegFlow is. The register screen sends 1 for a
        // registration flow.
        bundle.putInt("from_type", 0);
        mFragmentCallBack.jump(RealNameFragment.class, bundle);
    }

    @Override
    public void showBindPhonePop() {
        mFragmentCallBack.jump(BindPhoneFragment.class, null);
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showToast(String msg) {
        // A toast here leaves the loading view running.
        ToastUitl.ToastMessage(mActivity, msg);
    }

    @Override
    public void showScreenShotSucc() {

    }

    @Override
    public boolean screenshot() {
        return false;
    }

    @Override
    public void completeBindPhone() {

    }

    @Override
    public void completeRealName() {

    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
