/*
 * Launch screen that can show a fading splash image, gates entry behind a user-agreement dialog
 * when enabled, and then starts the entry activity named in manifest meta-data. onCreate loads the
 * channel module, the "fusion_lm_splash_pic" flag, the "userAuth" property and the stored
 * "fusion_isAgree" value. It calls dealSplash, then builds the dialogs if agreement is required
 * but not yet stored. Entry can be triggered from the channel proxy callbacks, the animation end,
 * dealSplash's direct branch or the dialog's OK. goCpLauncherActivity lets only the first of these
 * through. When the channel module implements IwelcomeActivityProxy, each lifecycle callback is
 * forwarded to its proxy.
 */
package fusion.lm.communal.element;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import fusion.lm.communal.ui.PermissionDialog;
import fusion.lm.communal.ui.UserAuthPolicyDesDialog;
import fusion.lm.communal.ui.UserAuthTipsDialog;
import fusion.lm.communal.ui.view.AuthBaseDialog;
import fusion.lm.communal.utils.various.CN_OaidUtils;
import fusion.lm.communal.utils.various.JalvaLiaLogger;
import fusion.lm.communal.utils.various.ManifestUtil;
import fusion.lm.communal.utils.various.OaidUtils;
import fusion.lm.communal.utils.various.PropertiesUtil;
import fusion.lm.communal.utils.various.ResUtils;
import fusion.lm.communal.utils.various.SharePreferencesUtil;
import fusion.lm.means.callback.ICommonCallBack;
import fusion.lm.means.module.CommonInterface;
import fusion.lm.means.module.ModuleFactory;

import java.util.Properties;

@SuppressLint("NewApi")
public class SplashScreenActivity extends Activity {
    private String TAG = "jalvalia_sdk"; // Logger TAG
    private boolean hasPic = false;
    /**
     * Only results with this code re-run dealSplash; results with other codes go to the proxy
     * alone.
     */
    private final int mRequestCode = 100;
    CommonInterface channelPlugin = null;
    /**
     * Empty means no agreement stored; "1" is written when the user accepts the policy dialog.
     */
    String isAgree = "";
    /**
     * 1 turns on the agreement gate; stays 0 when the properties file or its "userAuth" entry is
     * missing.
     */
    int isTurnOnUA = 0;

    private UserAuthPolicyDesDialog userAuthPolicyDesDialog;
    private UserAuthTipsDialog userAuthTipsDialog;
    /**
     * Set in dealSplash only when the channel module implements IwelcomeActivityProxy; every
     * lifecycle forwarder checks it for null.
     */
    private IwelcomeActivityProxy.IwelcomeActivityLifeCycle proxy = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//将标题栏隐藏

        super.onCreate(savedInstanceState);

        channelPlugin = ModuleFactory.getInstance().getChannelModule(this);
        JalvaLiaLogger.e(TAG, "onCreate");
        JalvaLiaLogger.e(TAG, "渠道sdk对接实例化成功,类名:" + channelPlugin.getModuleName());
        hasPic = ManifestUtil.getMetaBoolean(this, "fusion_lm_splash_pic", false);
        Properties pros = PropertiesUtil.getInstance().readProperties(this);
        if (pros == null) {
            JalvaLiaLogger.e("lm_sdk_config is null!");
        } else {
            String sdkType = pros.getProperty("sdktype");
            String userAuth = pros.getProperty("userAuth");
            JalvaLiaLogger.e("lm_sdk_config config: sdktype: " + sdkType + " userAuth: " + userAuth);

            if (userAuth != null && !userAuth.isEmpty()) {
                // A non-numeric "userAuth" value makes Integer.valueOf throw
                // NumberFormatException, which ends onCreate here.
                isTurnOnUA = Integer.valueOf(userAuth).intValue();
            }
        }
        isAgree = SharePreferencesUtil.getString(this, "fusion_isAgree", "");
        JalvaLiaLogger.e(TAG, "hasPic=" + hasPic + " isAgree=" + isAgree);
        // Runs before the dialogs exist; when agreement is stored or not required it may already
        // start the entry activity, otherwise it only sets up the splash and leaves entry to the
        // dialogs.
        dealSplash(isAgree);

        // Example: userAuth=1 with nothing stored gives "" and shows the dialogs; a stored value
        // other than "" or "1" falls to the last branch, which only logs.
        if (isTurnOnUA == 1 && isAgree != null && isAgree.equals("")) {
            if (userAuthPolicyDesDialog == null) {
                userAuthPolicyDesDialog = new UserAuthPolicyDesDialog(this);
                userAuthPolicyDesDialog.setClickCallback(new AuthBaseDialog.ClickCallback() {
                    @Override
                    public void onClickCancel() {
                        userAuthPolicyDesDialog.dismiss();
                        // userAuthTipsDialog is created later in this same onCreate, before any
                        // click can reach this callback.
                        userAuthTipsDialog.show();
                    }

                    // Storing "1" before entering means later launches skip both dialogs.
                    @Override
                    public void onClickOk() {
                        //同意协议，获取归因信息
                        SharePreferencesUtil.setString(SplashScreenActivity.this, "fusion_isAgree", "1");
                        //添加归因逻辑
                        OaidUtils.getInstance(SplashScreenActivity.this).init();
                        CN_OaidUtils.getInstance(SplashScreenActivity.this).init(getApplication());

                        if (userAuthPolicyDesDialog.isShowing()) {
                            userAuthPolicyDesDialog.dismiss();
                        }
                        //进入游戏主界面 CpLuncherActivity
                        goCpLauncherActivity();
                    }
                });
                // Only the policy dialog opens at first; the tips dialog appears only after a
                // cancel.
                userAuthPolicyDesDialog.show();
            }
            if (userAuthTipsDialog == null) {
                userAuthTipsDialog = new UserAuthTipsDialog(this);
                userAuthTipsDialog.setClickCallback(new AuthBaseDialog.ClickCallback() {
                    // Leaves the tips dialog open, so the game is not entered from this button.
                    @Override
                    public void onClickCancel() {
                        //禁止游戏进入游戏主界面
                    }

                    // Swaps back to the policy dialog so the user can accept.
                    @Override
                    public void onClickOk() {
                        // 返回用户授权窗口
                        userAuthTipsDialog.dismiss();
                        userAuthPolicyDesDialog.show();

                    }
                });
            }

        } else if (isAgree != null && isAgree.length() > 0 && isAgree.equals("1")) {
            JalvaLiaLogger.d(TAG, "获取 " + "fusion_isAgree" + " isAgree");
        } else {
            JalvaLiaLogger.d(TAG, "获取 " + "fusion_isAgree" + " failed");
        }
    }

    /**
     * Chooses how entry happens: proxy callbacks and the direct branch act only when there is no
     * picture; with a picture, the animation end decides.
     */
    public void dealSplash(String isAgree) {
        //闪屏处理
        JalvaLiaLogger.e(TAG, "channelPlugin=" + channelPlugin);
        if (channelPlugin != null && channelPlugin instanceof IwelcomeActivityProxy) {
            IwelcomeActivityProxy welcomeActivityProxy = (IwelcomeActivityProxy) channelPlugin;
            JalvaLiaLogger.d("welcomeActivityProxy", String.valueOf(welcomeActivityProxy));

            if (welcomeActivityProxy != null) {
                proxy = welcomeActivityProxy.getProxy();
                JalvaLiaLogger.d("welcomeActivityProxy", String.valueOf(proxy));

                proxy.welcomeActivityOnCreate(this, new ICommonCallBack() {
                    @Override
                    public void onSuccess(int code, String msg) {
                        JalvaLiaLogger.d(TAG, "code:" + code + " msg:" + msg);
                        // The isAgree parameter is captured here, so agreement given later in the
                        // dialog does not change this check; that path enters through the dialog's
                        // OK instead.
                        if (!hasPic && (isTurnOnUA == 0 || "1".equals(isAgree))) {
                            //直接跳转到加载界面
                            goCpLauncherActivity();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        JalvaLiaLogger.e(TAG, "code:" + code + " msg:" + msg);
                        //出现错误也跳转到加载界面
                        if (!hasPic && (isTurnOnUA == 0 || "1".equals(isAgree))) {
                            //直接跳转到加载界面
                            goCpLauncherActivity();
                        }
                    }
                });
            }
        }

        if (hasPic) {
            // Fades from half to full opacity over 1500 ms; entry happens when the fade ends.
            Animation animation = new AlphaAnimation(0.5f, 1f);
            animation.setDuration(1500);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    JalvaLiaLogger.d(TAG, "onAnimationEnd");
                    // Entry requires stored agreement or a disabled gate; otherwise the dialog's
                    // OK handles entry.
                    if ((isAgree != null && isAgree.length() > 0 && isAgree.equals("1")) || isTurnOnUA == 0) {
                        //直接跳转到加载界面
                        goCpLauncherActivity();
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            Drawable drawable = null;
            // Orientations other than landscape or portrait, such as ORIENTATION_UNDEFINED, leave
            // drawable null.
            int ori = getResources().getConfiguration().orientation;
            JalvaLiaLogger.d(TAG, "ori:" + ori);
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                drawable = ResUtils.getInstance().getDrawable("fusion_commonsdk_welecome_land");
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                drawable = ResUtils.getInstance().getDrawable("fusion_commonsdk_welecome");
            }
            if (drawable == null) {
                JalvaLiaLogger.e(TAG, "drawable == null");
                // Returns with no content view or animation, so onAnimationEnd never fires; the
                // proxy callbacks also skip entry because hasPic is true, leaving only the
                // dialog's OK to enter.
                return;
            }
            JalvaLiaLogger.e(TAG, "drawable:" + drawable);

            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setBackground(drawable);
            // The animation starts when the frame layout is first drawn after setContentView.
            frameLayout.setAnimation(animation);
            this.setContentView(frameLayout);
        }else {
            JalvaLiaLogger.e(TAG," this channel hasPic :false  isAgree = " + isAgree);
            // Same rule as the proxy callbacks: stored agreement or a disabled gate enters at
            // once.
            if (isAgree != null && isAgree.length() > 0 && isAgree.equals("1")){
                //直接跳转到加载界面
                goCpLauncherActivity();
            } else if(isTurnOnUA == 0){  // 如果没有开通用户授权的直接进入
                //直接跳转到加载界面
                goCpLauncherActivity();
            }
        }
    }


    /**
     * Set before the entry attempt, so the several triggers start the entry activity at most once.
     */
    private boolean hasEnter = false;

    private void goCpLauncherActivity() {
        try {
            if (hasEnter) {
                JalvaLiaLogger.e(TAG, "goCpLauncherActivity return!");
                return;
            }
            JalvaLiaLogger.e(TAG, "goCpLauncherActivity success!");
            hasEnter = true;
            //跳转到Activity界面
            Class<?> mainClass = Class.forName(ManifestUtil.getMetaString(this, "fusion_lm_entryactivity"));
            Intent toMain = new Intent();
            toMain.setClass(this, mainClass);
            this.startActivity(toMain);
            // Finishing removes the splash from the back stack, so pressing back in the entry
            // activity does not return here.
            this.finish();
        } catch (Exception e) {
            JalvaLiaLogger.Ex(TAG, e);
        }
    }

    //主项目运行到可视区域时调用
    @Override
    protected void onStart() {
        super.onStart();
        JalvaLiaLogger.e(TAG, "onStart");
        if (proxy != null) {
            proxy.welcomeActivityOnStart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JalvaLiaLogger.e(TAG, "welcomeActivityOnResume");
        if (proxy != null) {
            proxy.welcomeActivityOnResume(this);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        JalvaLiaLogger.e(TAG, "onPause");
        if (proxy != null) {
            proxy.welcomeActivityOnPause(this);
        }
    }


    //主项目运行到完全停止状态时调用
    @Override
    protected void onStop() {
        super.onStop();
        JalvaLiaLogger.e(TAG, "onStop");
        if (proxy != null) {
            proxy.welcomeActivityOnStop(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JalvaLiaLogger.e(TAG, "onRestart");
        if (proxy != null) {
            proxy.welcomeActivityOnRestart(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //同时请求多个权限,返回更新状态
        if (mRequestCode == requestCode) {
            boolean flagDenied = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    flagDenied = true;
                }
            }
            if (flagDenied) {
                //有一项权限未开启
                dealSplash(isAgree);
            } else {
                dealSplash(isAgree);
            }
        }
        // The proxy receives every permission result, including those with code 100.
        if (proxy != null) {
            proxy.welcomeActivityOnRequestPermissionResult(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes the activity before the proxy is notified.
        super.onBackPressed();
        if (proxy != null) {
            proxy.onBackPressed(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (proxy != null) {
            proxy.welcomeActivityOnNewIntent(this, intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (proxy != null) {
            proxy.welcomeActivityOnDestroy(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (proxy != null) {
            proxy.welcomeActivityOnWindowFocusChanged(this, hasFocus);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (proxy != null) {
            proxy.welcomeActivityOnConfigurationChanged(this, newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (proxy != null) {
            proxy.welcomeActivityOnActivityResult(this, requestCode, resultCode, data);
        }
    }


    /**
     * Builds a new PermissionDialog for the given activity and shows it at once.
     */
    private void showPermissionDialog(Activity activity) {
        PermissionDialog dialog = new PermissionDialog(activity);
        dialog.show();
    }
}
