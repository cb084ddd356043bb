/*
 * Real-name verification screen: it collects a name and an ID number and submits them through the
 * LoginContract presenter. The host activity is finished when the user completes or closes. A new
 * LoginPresenter is started on each attach, and mPresenter is assigned only through setPresenter.
 * The session's loginRealNameCfg decides whether the close button is offered. Most LoginContract
 * callbacks are empty here. The implemented ones are loading, toast, completion and the
 * little-game launch.
 */
package cn.lm.sdk.ui.realname;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.ui.BaseFragment;
import cn.lm.sdk.ui.fragment.LoginContract;
import cn.lm.sdk.ui.fragment.LoginPresenter;
import cn.lm.sdk.ui.littlegame.GameWebDialog;
import cn.lm.sdk.util.DialogHelper;
import cn.lm.sdk.util.ResourceUtil;
import cn.lm.sdk.util.ToastUitl;

import fusion.lm.communal.controller.EventController;
import fusion.lm.communal.urlRequest.PolymerUrls;
import fusion.lm.communal.utils.various.JalvaLiaLogger;
import fusion.lm.means.proxy.FusionCommonSdk;

/*
 * 实名制认证
 * */
public class RealNameFragment extends BaseFragment implements LoginContract.View {
    private EditText realName;
    private EditText idNumber;
    private Button addRealName;
    private LoginContract.Presenter mPresenter;
    /**
     * Millisecond time of the last submit tap; starting at 0 lets the first tap through.
     */
    private long currClickTime = 0;
    private ImageView mCloseIv;
    private Dialog dialog;
    /**
     * Taken from the from_type argument and passed unchanged to submitRealName.
     */
    public int realNameType;
    /**
     * Null when the argument is absent; an empty or null value makes completeRealName report the
     * login result.
     */
    private String pageFrom;

    @Override
    protected void findViewById() {
        // An analytics event is logged each time the views are bound.
        EventController.EventLog("realname_state", "login");
        realName = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_real_name_add_name"));
        idNumber = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_real_name_add_id_number"));
        addRealName = (Button) findViewById(ResourceUtil.getId(mActivity, "pb_real_name_add_commit"));
        mCloseIv = (ImageView) findViewById(ResourceUtil.getId(mActivity, "pb_real_name_close"));
    }

    @Override
    protected void loadViewLayout() {
        setContentView("lmsdk_real_name_add");
    }

    @Override
    protected void processLogic() {
        if (CallbackResultService.mSession != null) {
            // A value of 1 hides the close button so the user cannot skip verification; any other
            // value shows it, and with no session the layout's own visibility stays.
            if (CallbackResultService.mSession.loginRealNameCfg == 1) {
                mCloseIv.setVisibility(View.GONE);
            } else {
                mCloseIv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each attach starts a new presenter for this view.
        new LoginPresenter(this).start();
    }

    @Override
    protected void setListener() {
        addRealName.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
    }

    @Override
    protected void getExtraParams() {
        if (getArguments() != null) {
            // getInt yields 0 when from_type is missing.
            realNameType = getArguments().getInt("from_type");
            pageFrom = getArguments().getString("from_page");
        }
    }

    @Override
    protected void onFastClick(View view) {
    }

    @Override
    protected void onSingleClick(View view) {
        if (addRealName == view) {
            long clickTime = System.currentTimeMillis();
            //点击太频繁
            if ((clickTime - currClickTime) < 1000) {
                currClickTime = clickTime;
                return;
            }
            currClickTime = clickTime;
            // Raw field text is passed as typed; any checking happens in the presenter.
            mPresenter.submitRealName(realNameType, realName.getText().toString(), idNumber.getText().toString());
        } else if (mCloseIv == view) {
            // Closing takes the same path as a successful verification, including the login
            // callback and finishing the activity.
            completeRealName();
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The progress dialog is created once and reused, so content applies only when it is first
     * built; dismissLoading clears it so the next call uses new text.
     */
    @Override
    public void showLoading(String content) {
        if (null == mActivity) {
            return;
        }

        if (dialog == null) {
            dialog = DialogHelper.showProgress(mActivity, content, false);
        }
        dialog.show();
    }

    @Override
    public boolean screenshot() {
        return false;
    }

    @Override
    public void showScreenShotSucc() {

    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Any exception from dismiss is printed and swallowed; the finally block always drops the
     * reference so the next showLoading builds a new dialog.
     */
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
    public void showRealNamePop(boolean isOpen) {

    }

    @Override
    public void showToast(String msg) {
        ToastUitl.ToastMessage(mActivity, msg);
    }

    /**
     * The login result is reported only when the page was not opened with a from_page value; in
     * every case the host activity is finished if still attached.
     */
    @Override
    public void completeRealName() {
        if (TextUtils.isEmpty(pageFrom)) {
            mPresenter.callBackLoginResult();
        }
        if (null != getActivity())
            getActivity().finish();
    }

    /**
     * Empty callbacks like this one do nothing here, so those presenter events have no visible
     * effect on this screen.
     */
    @Override
    public void completeBindPhone() {

    }

    @Override
    public void showLoginNotice() {

    }

    @Override
    public void showLoginSuccess() {

    }

    @Override
    public void showLoginSwitch(int place) {

    }

    @Override
    public void hidePopwindow() {

    }

    @Override
    public void showCodeCountdown() {

    }

    @Override
    public void showFastRegisterAccount(String[] randomAccounts) {

    }

    /**
     * The game is shown only when a little-game URL is configured, and only if the instance for
     * the SDK's current activity is not already showing, so repeated calls do not stack dialogs.
     */
    @Override
    public void showLittleGame() {
        if (!TextUtils.isEmpty(PolymerUrls.LittleGame_URL)) {
            JalvaLiaLogger.d("设置有休闲小游戏，开始展示");
            if (!GameWebDialog.getInstance(FusionCommonSdk.getInstance().getActivity()).isShow()) {
                GameWebDialog.getInstance(FusionCommonSdk.getInstance().getActivity()).showDialog(PolymerUrls.LittleGame_URL);
            }
        } else {
            JalvaLiaLogger.d("没有设置休闲小游戏");
        }
    }

    @Override
    public void showBindPhonePop() {

    }

    @Override
    public void showPhoneEmpty() {

    }

    @Override
    public void selectRegisterMethod(int method) {

    }

    @Override
    public void showForgetPop() {

    }

    @Override
    public boolean agreementIsChecked() {
        return false;
    }

    @Override
    public void setLoginEnabled(boolean enabled) {

    }

    @Override
    public void showLastAccount(String username, String pass) {

    }

    @Override
    public void showHistoryAccount(String account, String pass) {

    }

    @Override
    public void showPopLoading() {

    }

    @Override
    public void setLoginSwitchLimit(boolean isLogin) {

    }

    @Override
    public void showTitle(String titleType) {
    }
}
