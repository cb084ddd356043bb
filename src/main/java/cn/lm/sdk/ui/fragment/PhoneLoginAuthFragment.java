/*
 * Drives a one-tap phone-number login screen that has no input views of its own. processLogic
 * shows a progress dialog, reads the agreement and policy URLs from
 * CallbackResultService.initResult and starts OneKeyMannage login with a listener. The listener's
 * onResult branches on resultMark. On that branch's success code it records the isPhoneLoginAuth
 * flag and passes the message, token and activity name to the presenter; any other code sends the
 * user to AccountLoginFragment. onClicked and onEvent can also redirect there, with onEvent gated
 * by the isClickLoginBtn flag. The presenter reports back through the LoginContract.View methods,
 * and only a few of them do anything on this screen.
 */
package cn.lm.sdk.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.ui.BaseFragment;
import cn.lm.sdk.ui.realname.RealNameFragment;
import cn.lm.sdk.util.DialogHelper;
import cn.lm.sdk.util.SpUtils;
import cn.lm.sdk.util.ToastUitl;

import com.module.onekey.sdk.OneKeyMannage;
import com.module.onekey.sdk.OneKeyVerifyListener;

import fusion.lm.communal.controller.EventController;
import fusion.lm.communal.utils.various.JalvaLiaLogger;

/**
 * @Title: PhoneLoginAuthFragment.java
 * @Package cn.lm.sdk.ui.fragment
 */
public class PhoneLoginAuthFragment extends BaseFragment implements LoginContract.View {
    /**
     * Assigned only in setPresenter. The onResult callback and showLoginSuccess dereference it, so
     * it must be set before a login result arrives.
     */
    private LoginContract.Presenter mPresenter;
    private Dialog dialog;
    /**
     * These stay empty strings when initResult is null and are then passed to the login call as
     * they are.
     */
    private String agreementUrl = "";
    private String policyUrl = "";

    /**
     * Set when onEvent receives code 8 and never cleared in this instance, so after that a code 1
     * event no longer redirects to account login.
     */
    private boolean isClickLoginBtn;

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
        // No views are looked up here, since this screen has none to bind; this hook only logs the
        // screen's state event.
        EventController.EventLog("authphone_login_state", "login");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {
        JalvaLiaLogger.d("PhoneLoginAuthFragment processLogic");
        // Whichever listener callback fires first dismisses this dialog.
        showLoading("正在加载");
        EventController.EventLog("phoneauth_login_state", "login");
        if (CallbackResultService.initResult != null) {
            agreementUrl = CallbackResultService.initResult.getAgreementUrl();
            policyUrl = CallbackResultService.initResult.getPolicyUrl();
        }
        // Every outcome of this call arrives through the listener below, and each of its callbacks
        // starts by dismissing the loading dialog.
        OneKeyMannage.getInstance().login(mActivity, agreementUrl, policyUrl, new OneKeyVerifyListener() {
            @Override
            public void onResult(int resultMark, int resultCode, String resultMsg, String token, String activityName) {
                dismissLoading();
                JalvaLiaLogger.d("PhoneLoginAuthFragment onResult content= " + resultMsg + "  code=" + resultCode);
                // resultMark selects which of the two result-code sets applies. Any other mark
                // matches no case, so only the dismiss and the log line happen.
                switch (resultMark) {
                    case 0: //极光一键登录回调
                        if (resultCode == 6000) {//登录SDK
                            EventController.EventLog("phoneauth_jg_success", "login");
                            // The flag is written before the presenter call, so it is set however
                            // the presenter's login turns out.
                            SpUtils.setBooleanValue(mActivity, "isPhoneLoginAuth", true);
                            mPresenter.phoneLoginAuth(resultMsg, token, activityName);
                        } else {
                            // Every non-success code redirects to account login, codes below 6000
                            // also clear the auto phone-login flag, and two codes add a toast.
                            // Example: 6001 is not below 6000, so it redirects and toasts but
                            // leaves isAutoPhoneLogin unchanged.
                            if (resultCode < 6000) {
                                CallbackResultService.isAutoPhoneLogin = false;
                            }
                            if (mFragmentCallBack != null) {
                                mFragmentCallBack.jump(AccountLoginFragment.class, null);
                            }
                            if (resultCode == 6001) {
                                ToastUitl.ToastMessage(mActivity, "获取loginToken失败");
                            } else if (resultCode == 6004) {
                                ToastUitl.ToastMessage(mActivity, "正在登录中，稍后再试");
                            }
                        }
                        break;
                    case 1: //个推一键登录回调
                        if (resultCode == 30000) {//登录SDK
                            EventController.EventLog("phoneauth_gy_success", "login");
                            SpUtils.setBooleanValue(mActivity, "isPhoneLoginAuth", true);
                            mPresenter.phoneLoginAuth(resultMsg, token, activityName);
                        } else {
                            // This branch has the same shape as the mark 0 branch, with its own
                            // codes. Example: -10006 is below 30000, so it clears
                            // isAutoPhoneLogin, redirects, and then shows the "logging in, try
                            // later" toast.
                            if (resultCode < 30000) {
                                CallbackResultService.isAutoPhoneLogin = false;
                            }
                            if (mFragmentCallBack != null) {
                                mFragmentCallBack.jump(AccountLoginFragment.class, null);
                            }
                            if (resultCode == 30007) {
                                ToastUitl.ToastMessage(mActivity, "获取loginToken失败");
                            } else if (resultCode == -10006) {
                                ToastUitl.ToastMessage(mActivity, "正在登录中，稍后再试");
                            }
                        }
                        break;
                }
            }

            @Override
            public void onClicked(boolean b) {
                dismissLoading();
                JalvaLiaLogger.d("点击去其他登录方式：mFragmentCallBack+" + mFragmentCallBack);
                EventController.EventLog("phoneauth_click_other", "login");
                if (mFragmentCallBack != null) {
                    JalvaLiaLogger.d("点击去其他登录方式：onClicked");
                    mFragmentCallBack.jump(AccountLoginFragment.class, null);
                }
            }

            @Override
            public void onEvent(int eventCode, String message) {
                dismissLoading();
                JalvaLiaLogger.d("点击去其他登录方式：onEvent");
                EventController.EventLog("phoneauth_click_other", "login");
                if (eventCode == 1) {
                    if (!isClickLoginBtn) {
                        if (mFragmentCallBack != null) {
                            mFragmentCallBack.jump(AccountLoginFragment.class, null);
                        }
                    }
                }
                if (eventCode == 8) {
                    isClickLoginBtn = true;
                }
            }
        });
    }

    @Override
    protected void onFastClick(View v) {

    }

    @Override
    protected void onSingleClick(View v) {

    }

    @Override
    protected void loadViewLayout() {
        setContentView("lmsdk_login_auth_view_content");
    }

    /**
     * Messages the presenter sends through showToast are dropped on this screen.
     */
    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showCodeCountdown() {

    }

    @Override
    public void showLoginSuccess() {
        // Reports the result through the presenter first, then finishes the host activity,
        // skipping the finish when the fragment is detached.
        mPresenter.callBackLoginResult();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showLoading(String text) {
        // dismissLoading here keeps the field, so the first dialog is reused and the text passed
        // on later calls has no effect.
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
        // Exceptions from dismiss are printed and swallowed, so callers never see them.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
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

    /**
     * Always reports the agreement as unchecked.
     */
    @Override
    public boolean agreementIsChecked() {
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
        // Consumes the back key and redirects to account login instead of leaving the screen.
        mFragmentCallBack.jump(AccountLoginFragment.class, null);
        return true;
    }

}
