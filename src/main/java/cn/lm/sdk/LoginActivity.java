/*
 * Runs the SDK login flow in one activity by swapping fragments into the container of a
 * FragmentBaseView. loadViewLayout sets that view as content, then processLogic picks the first
 * fragment from the "type" extra and shared session flags. processLogic also requests permissions
 * on each start until the callback records "1" in "hasPermission". Fragments move to other screens
 * through jump. createFragment registers each new fragment with PermissionHelper, and permission
 * results are forwarded to FusionCommonSdk.
 */
package cn.lm.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.lm.sdk.ui.BaseForLoginActivity;
import cn.lm.sdk.ui.BaseFragment;
import cn.lm.sdk.ui.HelpDialog;
import cn.lm.sdk.ui.fragment.AccountLoginFragment;
import cn.lm.sdk.ui.fragment.AutoLoginFragment;
import cn.lm.sdk.ui.fragment.IFragmentInterface;
import cn.lm.sdk.ui.fragment.PhoneLoginAuthFragment;
import cn.lm.sdk.ui.fragment.view.AbstractView;
import cn.lm.sdk.ui.fragment.view.FragmentBaseView;
import cn.lm.sdk.ui.realname.RealNameFragment;
import cn.lm.sdk.util.SpUtils;

import fusion.lm.communal.controller.EventController;
import fusion.lm.communal.element.AuthHandler;
import fusion.lm.communal.utils.various.JalvaLiaLogger;
import fusion.lm.communal.utils.various.PermissionHelper;
import fusion.lm.communal.utils.various.SharePreferencesUtil;
import fusion.lm.means.proxy.FusionCommonSdk;

/**
 * 通用SDK，登录
 */

public class LoginActivity extends BaseForLoginActivity implements IFragmentInterface {

    /**
     * Root view whose getFragmentContainerId gives the container every fragment transaction
     * replaces into.
     */
    private AbstractView mContentView;

    /**
     * Shows the help dialog; any exception while building or showing it becomes a toast.
     */
    private void help() {
        try {
            HelpDialog helpView = new HelpDialog(this);
            helpView.show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JalvaLiaLogger.d("LoginActivity-onCreate");
        super.onCreate(savedInstanceState);
    }

    /**
     * Per-type counter in SpUtils under "log2_" plus the type. For example, with "log2_1" holding
     * 4, a call with type 1 stores 5.
     */
    public static void recordLog(Context context, int type) {
        int count = SpUtils.getIntValue(context, "log2_" + type);
        SpUtils.setIntValue(context, "log2_" + type, count+1);
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void loadViewLayout() {
        // The content view is set only when a view was built; getBaseView here always returns a
        // new one.
        mContentView = getBaseView();
        if( mContentView != null){
            setContentView(mContentView, mContentView.layoutParams());
        }
    }

    /**
     * Needs loadViewLayout to have set mContentView first; otherwise this call throws
     * NullPointerException.
     */
    private int getContentId(){
        return mContentView.getFragmentContainerId();
    }

    private AbstractView getBaseView() {
        return new FragmentBaseView(this, false, false);
    }

    private void replaceFragment(Class<? extends BaseFragment> fragmentClass, Bundle bundles){
        JalvaLiaLogger.d("LoginActivity replaceFragment");
        // replace removes whatever fragment was in the container before committing the new one.
        getSupportFragmentManager().beginTransaction().replace(getContentId(), createFragment(fragmentClass, bundles))
                .commit();
    }

    /**
     * Reflection needs a public no-argument constructor. If instantiation fails, the exception is
     * printed and null is returned to the caller.
     */
    private Fragment createFragment(Class<? extends BaseFragment> fragmentClass, Bundle bundles){
        try {
            Fragment fragment = fragmentClass.newInstance();
            // Each new fragment is registered with PermissionHelper before it is shown.
            PermissionHelper.getInstance().setFragmentObject(fragment);
            // A fragment never gets null arguments; an empty Bundle stands in when none is passed.
            if(bundles == null){
                bundles = new Bundle();
            }
            fragment.setArguments(bundles);
            return fragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void processLogic() {
        int types;
        // No intent maps to 3 and a missing extra to 0, and both reach the default branch.
        if(getIntent() == null){
            types = 3;
        }else{
            types = getIntent().getIntExtra("type", 0);
        }
        switch (types) {
            case 2:
                EventController.EventLog("jump_realname_state", "login");
                // from_page falls back to "" when the extra is absent or empty; from_type is
                // always 0 from here.
                String fromPage = "";
                if(!TextUtils.isEmpty(getIntent().getStringExtra("from_page"))){
                    fromPage = getIntent().getStringExtra("from_page");
                }
                Bundle bundles = new Bundle();
                bundles.putString("from_page", fromPage);
                bundles.putInt("from_type", 0);
                replaceFragment(RealNameFragment.class, bundles);
                break;
            case 1:
                EventController.EventLog("change_login_state", "login");
                replaceFragment(AutoLoginFragment.class, null);
                break;
            default:
                // If a session exists and the phoneLoginAuth preference is off, the auto-login
                // screen shows. Otherwise one-key phone login shows when isAutoPhoneLogin is set;
                // if not, the account form shows after incrementing "log2_1".
                boolean phoneLoginAuth = SpUtils.getBooleanValue(this, "phoneLoginAuth");
                JalvaLiaLogger.d("processLogic mSession= " + CallbackResultService.mSession);
                JalvaLiaLogger.d("processLogic types= " + types);
                if(CallbackResultService.mSession != null && types != 1 && !phoneLoginAuth) {
                    //自动登录界面
                    replaceFragment(AutoLoginFragment.class, null);
                } else {
                    if(CallbackResultService.isAutoPhoneLogin){
                        EventController.EventLog("onekey_login_state", "login");
                        replaceFragment(PhoneLoginAuthFragment.class, null);
                    }else{
                        EventController.EventLog("default_login_state", "login");
                        recordLog(this, 1);
                        replaceFragment(AccountLoginFragment.class, null);
                    }
                }
                break;
        }

        JalvaLiaLogger.d("登录-开始授权");
        // Runs after the fragment is chosen, whatever the type. isLoginPArtCheckPermission marks
        // the check as in progress until the callback clears it.
        String hasPermission = SharePreferencesUtil.getString(this, "hasPermission", "0");
        if(!hasPermission.equals("1")){
            CallbackResultService.isLoginPArtCheckPermission = true;
            loginReqPermission(this);
        }
    }

    /**
     * Asks AuthHandler with code 2. Only the callback stores "1", so if it never runs, the request
     * is made again on the next start.
     */
    public void loginReqPermission(Activity activity){
        AuthHandler.getInstance().checkPermission(2, new AuthHandler.PermissionCallback(){
            @Override
            public void invoke() {
                CallbackResultService.isLoginPArtCheckPermission = false;
                SharePreferencesUtil.setString(activity, "hasPermission", "1");
            }
        });
    }

    /**
     * Same transaction as replaceFragment without the log; fragments reach it through
     * IFragmentInterface.
     */
    @Override
    public void jump(Class<? extends BaseFragment> fragment, Bundle bundle) {
        getSupportFragmentManager().beginTransaction().replace(getContentId(), createFragment(fragment, bundle))
                .commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JalvaLiaLogger.d("FramgeAcitvity-onRequestPermissionsResult requestCode="+requestCode);
        // After the base handling, results are passed on to FusionCommonSdk with this activity.
        FusionCommonSdk.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
