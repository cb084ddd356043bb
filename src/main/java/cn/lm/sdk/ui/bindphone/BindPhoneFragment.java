/*
 * Shows the bind-phone screen, where the user enters a phone number and an SMS code, and passes
 * each button press to a LoginContract presenter. The presenter reports back through the view
 * callbacks here to start the code countdown, show or hide the loading dialog, show toasts and
 * finish the bind. Views are looked up in findViewById and wired in setListener. The close icon is
 * shown or hidden in processLogic from the session's risk-tips config. Most other view callbacks
 * have empty bodies, or return false, because this screen does not use them.
 */
package cn.lm.sdk.ui.bindphone;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.ui.BaseFragment;
import cn.lm.sdk.ui.fragment.LoginContract;
import cn.lm.sdk.ui.fragment.LoginPresenter;
import cn.lm.sdk.ui.weight.CountDownTimerButton;
import cn.lm.sdk.util.DialogHelper;
import cn.lm.sdk.util.ResourceUtil;
import cn.lm.sdk.util.ToastUitl;

import org.json.JSONException;

/**
 * @Description : 绑定手机号短信验证码
 */
public class BindPhoneFragment extends BaseFragment implements View.OnClickListener, LoginContract.View {
    /**
     * 绑定按钮
     */
    private Button addBindPhoneBtn;
    /**
     * 获取验证码
     */
    private TextView getCode;
    /**
     * 手机号
     */
    private EditText etPhoneNumber;
    /**
     * 验证码
     */
    private EditText etCode;
    /**
     * Set only through setPresenter; onClick, onSingleClick and completeBindPhone call into it, so
     * it must be set before any button is pressed.
     */
    private LoginContract.Presenter mPresenter;
    /**
     * Created lazily by showLoading and cleared by dismissLoading, so one dialog exists per
     * loading cycle.
     */
    private Dialog dialog;
    private ImageView mCloseIv;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is not kept here; mPresenter stays null until setPresenter is called.
        new LoginPresenter(this).start();
    }


    @Override
    public void showCodeCountdown() {
        // Starts a new countdown on the get-code view each time the presenter asks for one.
        new CountDownTimerButton(getCode).start();
    }

    @Override
    public void showLoading(String msg) {
        // The message is used only when the dialog is built, so a second call without a dismiss in
        // between shows the old text.
        if (dialog == null) {
            dialog = DialogHelper.showProgress(getContext(), msg, false);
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
            // Runs even if dismiss throws, so the next showLoading always builds a fresh dialog
            // with its new message.
            dialog = null;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUitl.ToastMessage(getContext(), msg);
    }

    @Override
    public void completeBindPhone() {
        // The login result is reported before the host activity is finished, so the callback goes
        // out while the activity still exists.
        mPresenter.callBackLoginResult();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void completeRealName() {

    }

    @Override
    public boolean agreementIsChecked() {
        return false;
    }

    @Override
    public void setLoginSwitchLimit(boolean limit) {

    }

    @Override
    public void showPhoneEmpty() {

    }

    @Override
    public void onClick(View v) {
        if (addBindPhoneBtn == v) {
            mPresenter.bindPhone(etPhoneNumber.getText().toString(), etCode.getText().toString());
        } else if (getCode == v) {
            // Only the number used to request a code is trimmed; bindPhone gets the raw text of
            // both fields.
            mPresenter.getCode(2, etPhoneNumber.getText().toString().trim());
        }else if(mCloseIv == v){
            // Closing takes the same path as a finished bind: it reports the login result and
            // finishes the activity.
            this.completeBindPhone();
        }
    }

    @Override
    protected void onSingleClick(View v) {
        // Uses the same dispatch as onClick, so both hooks act the same on the three views.
        if (addBindPhoneBtn == v) {
            mPresenter.bindPhone(etPhoneNumber.getText().toString(), etCode.getText().toString());
        } else if (getCode == v) {
            mPresenter.getCode(2, etPhoneNumber.getText().toString().trim());
        }else if(mCloseIv == v){
            this.completeBindPhone();
        }

    }

    @Override
    protected void onFastClick(View v) {

    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void findViewById() {
        etPhoneNumber = (EditText) findViewById(ResourceUtil.getId(getContext(), "pb_bind_phone_add_name"));
        etCode = (EditText) findViewById(ResourceUtil.getId(getContext(), "pb_bind_phone_add_code"));
        getCode = (TextView) findViewById(ResourceUtil.getId(getContext(), "pb_bind_phone_get_code"));
        addBindPhoneBtn = (Button) findViewById(ResourceUtil.getId(getContext(), "pb_bind_phone_add_commit"));
        // The close icon's id is resolved with mActivity, while the other ids use getContext().
        mCloseIv = (ImageView) findViewById(ResourceUtil.getId(mActivity, "pb_bind_phone_close"));
    }

    @Override
    protected void loadViewLayout() {
        setContentView("lmsdk_bind_phone_add");
    }

    @Override
    protected void processLogic() {
        try {
            // If there is no session or no risk-tips config, the close icon keeps its visibility
            // from the layout.
            if (CallbackResultService.mSession != null && CallbackResultService.mSession.riskTipsCfg != null) {
                // A mode of 2 hides the close icon and any other value shows it. If the config has
                // no int "mode", a JSONException is printed and the visibility is left as it was.
                if (CallbackResultService.mSession.riskTipsCfg.getInt("mode") == 2) {
                    mCloseIv.setVisibility(View.GONE);
                } else {
                    mCloseIv.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setListener() {

        // These three views are the only ones onClick handles.
        getCode.setOnClickListener(this);
        addBindPhoneBtn.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
    }

    @Override
    public void setPresenter(LoginContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void showLoginNotice() {

    }

    @Override
    public void showLittleGame() {

    }

    @Override
    public boolean screenshot() {
        return false;
    }

    @Override
    public void showLoginSuccess() {

    }

    @Override
    public void setLoginEnabled(boolean enabled) {

    }

    @Override
    public void showLoginSwitch(int mode) {

    }

    @Override
    public void showBindPhonePop() {

    }

    @Override
    public void showPopLoading() {

    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void hidePopwindow() {

    }

    @Override
    public void selectRegisterMethod(int position) {

    }

    @Override
    public void showScreenShotSucc() {

    }

    @Override
    public void showLastAccount(String username, String pass) {

    }

    @Override
    public void showHistoryAccount(String account, String pass) {

    }

    @Override
    public void showTitle(String titleType) {

    }

    @Override
    public void showFastRegisterAccount(String[] autoLoginName) {

    }

    @Override
    public void showForgetPop() {

    }

    @Override
    public void showRealNamePop(boolean isSwitch) {

    }
}
