/*
 * Implements the SDK entry points a game calls: init, login and relogin, charging, exit, the
 * floating ball, and role, real-name and online-time reporting. Most state is kept in static
 * fields of CallbackResultService (isInit, isLogin, mSession, the login, charge and common
 * callbacks, and roleData). These methods set that state before they start LoginActivity or
 * PaymentActivity. init must run first because it stores mContext, fromId, gameId and planId,
 * which later calls use. A charge first goes to a server check, and its decrypted answer drives
 * three gates in order (real name, charge limit, minor limit) before the payment screen opens,
 * with baseHintDialog holding whichever prompt was built last.
 */
package cn.lm.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import cn.lm.sdk.apiAndCallback.ApiClient;
import cn.lm.sdk.apiAndCallback.ChargeCallback;
import cn.lm.sdk.apiAndCallback.CommonCallBack;
import cn.lm.sdk.apiAndCallback.ExitCallback;
import cn.lm.sdk.apiAndCallback.InitCallback;
import cn.lm.sdk.apiAndCallback.LoginCallback;
import cn.lm.sdk.apiAndCallback.SdkApi;
import cn.lm.sdk.apiAndCallback.SdkCallBack;
import cn.lm.sdk.entry.LongMaoinitInfo;
import cn.lm.sdk.entry.PayInfo;
import cn.lm.sdk.entry.RoleData;
import cn.lm.sdk.http.HttpRequestManager;
import cn.lm.sdk.http.ResponseErrorListener;
import cn.lm.sdk.http.ResponseListener;
import cn.lm.sdk.ui.BaseHintDialog;
import cn.lm.sdk.ui.HelpDialog;
import cn.lm.sdk.ui.TipsDialog;
import cn.lm.sdk.ui.floatView.FlyingBall;
import cn.lm.sdk.util.DialogHelper;
import cn.lm.sdk.util.EncoderUtil;
import cn.lm.sdk.util.Encryption;
import cn.lm.sdk.util.StrUtil;

import com.module.onekey.sdk.OneKeyMannage;

import fusion.lm.communal.utils.various.JalvaLiaLogger;
import fusion.lm.means.module.CommonInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkApiImpl implements SdkApi {

    private CommonInterface commonInterface;
    private String gameName;
    private String gameId;
    private String fromId;
    private Activity mContext;
    /**
     * Only init sets this, and only to true, when the init info reports landscape.
     */
    private boolean isLands = false;
    /**
     * Every show method in the charge flow overwrites this field, so each click handler dismisses
     * whichever dialog was built most recently.
     */
    BaseHintDialog baseHintDialog = null;// 当前显示的提示框

    /**
     * Copied from the init info and sent with gameId to addTagsAndAlias each time showloginView
     * runs.
     */
    private String planId;

    @Override
    public void init(final Activity context, LongMaoinitInfo longMaoinitInfo, InitCallback callback) {
        // The init runnable, the init retry in showloginView and checkRealNameInfo all use this
        // stored Activity, so each of them needs init to have run first.
        this.mContext = context;
        fromId = longMaoinitInfo.getFromId();
        gameId = longMaoinitInfo.getGameId();
        gameName = longMaoinitInfo.getGameName();
        planId = longMaoinitInfo.getPlanId();

        if (longMaoinitInfo.isLandS()) {
            isLands = true;
        }

        JalvaLiaLogger.d("fromid: " + fromId + " gameID: " + gameId);
        final InitCallback initCallBack = callback;

        // The returned instance is discarded here; the call only obtains the ApiClient instance
        // with this context before any request is made.
        ApiClient.getInstance(context);
        // A new background HandlerThread is made on each call, so starting the service and
        // fetching init data stay off the caller's thread.
        HandlerThread handlerThread = new HandlerThread("game_sdk", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                Intent intentBindService = new Intent(mContext, CallbackResultService.class);
                try {
                    // A finishing Activity is not used to start the service. The catch stops a
                    // failed service start from skipping the init request below.
                    if (!mContext.isFinishing()) {
                        mContext.startService(intentBindService);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Passes false as the first argument, where the retry in showloginView passes
                // true. The result goes straight to the game's InitCallback.
                CallbackResultService.getInitData(false, mContext, fromId, gameId, initCallBack);

            }
        });

    }

    @Override
    public void showloginView(final Activity context, final LoginCallback loginCallBack) {
        JalvaLiaLogger.d("showloginView isInit=" + CallbackResultService.isInit);
        // If init has not completed, this branch shows a non-cancellable progress dialog and
        // retries init on a background thread. It opens login only when the retry reports
        // stateCode 0.
        if (!CallbackResultService.isInit) {
            final Dialog progressDialog = DialogHelper.showProgress(context, "正在初始化...", false);
            HandlerThread handlerThread = new HandlerThread("game_sdk", Process.THREAD_PRIORITY_BACKGROUND);
            handlerThread.start();
            Handler handler = new Handler(handlerThread.getLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CallbackResultService.getInitData(true, mContext, fromId, gameId, new InitCallback() {
                        @Override
                        public void callback(int stateCode, String msg) {
                            // The progress dialog is dismissed before either outcome is handled.
                            progressDialog.dismiss();
                            if (stateCode == 0) {
                                loginRequest(context, loginCallBack);
                            } else {
                                // On failure, login is not opened. The login callback gets code 1
                                // with null account fields instead.
                                loginCallBack.callback(1, null, null, null, "初始化异常, 无法登陆", 0, 0, 1);
                            }
                        }
                    });
                }
            });
        } else {
            loginRequest(context, loginCallBack);
        }
        // Runs on both branches and right away, even while the init retry is still pending.
        OneKeyMannage.getInstance().addTagsAndAlias(context, gameId, planId);
    }

    /**
     * Prepares the floating ball, starts the logger task and clears isLogin. It stores
     * loginCallBack in the shared static field before LoginActivity starts, so the callback is
     * already set when that screen opens.
     */
    private void loginRequest(Activity context, final LoginCallback loginCallBack) {
        FlyingBall.getInstance().init(context);
        CallbackResultService.startLoggerTask(context);
        CallbackResultService.isLogin = false;
        CallbackResultService.loginCallBack = loginCallBack;
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void DoRelease(Context context) {
        try {
            FlyingBall.getInstance().destroy();
            CallbackResultService.isLogin = false;
            CallbackResultService.mSession = null;
            Intent intentBindService = new Intent(context, CallbackResultService.class);
            context.stopService(intentBindService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showChargeView(final Activity context, final PayInfo payInfo, final ChargeCallback chargeCallBack) {
        // The charge callback is stored in the shared field before the request. The POST sends
        // amount and uid; the response string goes to doPay, and a transport error reports code 1
        // plus the exception message.
        CallbackResultService.chargeCallBack = chargeCallBack;

        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST,
                ApiClient.getInstance(context).chargeCheck(payInfo.getAmount(), payInfo.getUid()), new ResponseListener<String>() {


                    @Override
                    public void onResponse(String result) {
                        doPay(context, payInfo, result, chargeCallBack);
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(Exception e) {
                        JalvaLiaLogger.d("showChargeView error:" + e.getMessage());
                        if (chargeCallBack != null) {
                            chargeCallBack.callback(1, "支付失败" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * The first gate of the charge flow. A code other than 0 reports 1 with the server msg and
     * stops. Otherwise the response is decrypted and charge_real_name_cfg is read: 1 blocks with a
     * forced real-name prompt, 2 lets the user continue or fill in details, and any other value
     * goes to the limit check.
     */
    private void doPay(final Activity context, final PayInfo payInfo, String retStr, final ChargeCallback chargeCallBack) {
        try {
            JSONObject retJson = new JSONObject(retStr);

            // code is read as an int and then made a string, so a code of 0 becomes "0" and
            // passes; 3 becomes "3" and is reported with msg.
            String retCode = retJson.getInt("code") + "";
            if (!"0".equals(retCode)) {
                chargeCallBack.callback(1, retJson.getString("msg"));
                return;
            }

            // decryptResponseResult receives the whole raw response string, not a field taken from
            // it.
            String decFullResponseResult = ApiClient.getInstance(context).decryptResponseResult(retStr);
            JalvaLiaLogger.d("decryptResult:" + decFullResponseResult);

            final JSONObject data = new JSONObject(decFullResponseResult);
            int chargeRealNameCfg = data.getInt("charge_real_name_cfg");
            if (chargeRealNameCfg == 1) {
                // Type 1 is given no listeners. The dialog's own button opens real-name entry, and
                // the charge does not go on.
                showChargeCheckRealName(context, 1, null, null);
            } else if (chargeRealNameCfg == 2) {
                showChargeCheckRealName(context, 2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (baseHintDialog != null) {
                            baseHintDialog.dismiss();
                        }
                        // "Continue" dismisses the prompt and carries the same decrypted data on
                        // to the limit gate.
                        chargeLimitCfg(context, data, payInfo, chargeCallBack);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (baseHintDialog != null) {
                            baseHintDialog.dismiss();
                        }
                        // "Fill in" dismisses the prompt and opens real-name entry instead of
                        // charging.
                        toNameReal(context, this);
                    }
                });
            } else {
                chargeLimitCfg(context, data, payInfo, chargeCallBack);
            }

        } catch (JSONException e) {
            // A JSON error at any step is only printed here, and chargeCallBack is not called on
            // this path.
            e.printStackTrace();
        }
    }

    /**
     * 充值限额检查
     *
     * @param data
     * @param payInfo
     * @param chargeCallBack
     */
    private void chargeLimitCfg(final Activity context, final JSONObject data, final PayInfo payInfo, final ChargeCallback chargeCallBack) {
        // Second gate: reads mode from charge_limit_cfg. Mode 1 shows an over-limit prompt whose
        // only action opens HelpDialog. Mode 2 lets the user continue to the minor check or open
        // HelpDialog. Any other mode goes straight to the minor check.
        try {
            JSONObject chargeLimitCfg = data.getJSONObject("charge_limit_cfg");
            int limit_cfg_mode = chargeLimitCfg.getInt("mode");
            if (limit_cfg_mode == 1) {
                showChargeCheck(context, 1, null, null);
            } else if (limit_cfg_mode == 2) {
                JalvaLiaLogger.d("limit_cfg_mode:" + limit_cfg_mode);
                showChargeCheck(context, 2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (baseHintDialog != null) {
                            baseHintDialog.dismiss();
                        }
                        dealNonAgeLimit(context, data, payInfo, chargeCallBack);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (baseHintDialog != null) {
                            baseHintDialog.dismiss();
                        }
                        HelpDialog helpDialog = new HelpDialog(context);
                        helpDialog.show();
                    }
                });
            } else {
                // Example: mode 0 skips any prompt and goes on to dealNonAgeLimit.
                dealNonAgeLimit(context, data, payInfo, chargeCallBack);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Last gate. charge_nonage_cfg type 1 shows the minor-limit notice and ends the charge. Any
     * other type, for example 0, opens PaymentActivity with the original payInfo.
     */
    public void dealNonAgeLimit(Activity context, JSONObject data, PayInfo payInfo, ChargeCallback chargeCallback) {
        try {
            JSONObject object = data.getJSONObject("charge_nonage_cfg");
            int nonage_cfg_mode = object.getInt("type");
            if (nonage_cfg_mode == 1) {
                showChargeNoAgeCheck(context);
            } else {
                // This inner catch logs a failure to start the payment screen. The outer catch
                // covers a missing charge_nonage_cfg object or type field.
                try {
                    PaymentActivity.startChargeActivity(context, payInfo);
                } catch (Exception e) {
                    JalvaLiaLogger.e("jalvalia_utils", e + "");
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 未成年限额提示框
     */
    public void showChargeNoAgeCheck(final Activity context) {
        // Unlike the other prompt builders, this one dismisses and clears any earlier dialog
        // before it builds a new one.
        if (baseHintDialog != null) {
            baseHintDialog.dismiss();
            baseHintDialog = null;
        }
        baseHintDialog = new BaseHintDialog(context);
        baseHintDialog.setTitle("未成年限额");
        baseHintDialog.setContent("根据国家政策要求,您的充值已经超过当天最大的金额，您已被限额");
        baseHintDialog.setAction("确定");
        baseHintDialog.setActionClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Its only button just closes the notice; no charge callback is made.
                if (baseHintDialog != null) {
                    baseHintDialog.dismiss();
                }
            }
        });
        baseHintDialog.show();
    }

    /**
     * 实名制验证提示
     *
     * @param context
     * @param type
     * @param onClickListener
     * @param onClickListener1
     */
    public void showChargeCheckRealName(final Activity context, int type, View.OnClickListener onClickListener, View.OnClickListener onClickListener1) {
        // Type values match charge_real_name_cfg in doPay. Any type other than 1 or 2 shows
        // nothing.
        if (type == 1) {//强制实名制
            JalvaLiaLogger.d("showChargeCheckRealName");
            baseHintDialog = new BaseHintDialog(context);
            baseHintDialog.setTitle("请完善您的个人信息");
            baseHintDialog.setContent("根据国家政策要求,游戏充值时需使用有效身份证进行实名制验证,请补充提交您的个人信息");
            baseHintDialog.setAction("填写我的实名信息");
            baseHintDialog.setActionClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (baseHintDialog != null) {
                        baseHintDialog.dismiss();
                    }
                    toNameReal(context, this);
                }
            });
            baseHintDialog.show();
        } else if (type == 2) {
            baseHintDialog = new BaseHintDialog(context);
            baseHintDialog.setTitle("请完善您的个人信息");
            baseHintDialog.setContent("根据国家政策要求,游戏充值时需使用有效身份证进行实名制验证,请补充提交您的个人信息");
            // showBottomAction is called before the two-label setAction. Listener order matches
            // label order: the first listener continues the charge, the second opens real-name
            // entry.
            baseHintDialog.showBottomAction();
            baseHintDialog.setAction("继续充值", "填写信息");
            baseHintDialog.setBottomActionClick(onClickListener, onClickListener1);
            baseHintDialog.show();
        }
    }

    /**
     * Reuses LoginActivity for real-name entry, marked with from_page "charage" and type 2.
     * Relogin uses type 1 and plain login sets no type.
     */
    private void toNameReal(Activity context, View.OnClickListener onClickListener) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("from_page", "charage");
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }

    /**
     * 充值限额提示框
     *
     * @param context
     * @param type
     * @param onClickListener
     * @param onClickListener1
     */
    public void showChargeCheck(final Activity context, int type, View.OnClickListener onClickListener, View.OnClickListener onClickListener1) {
        // Has the same two-type shape as showChargeCheckRealName. Type 1 offers only support
        // through HelpDialog. Type 2 shows two bottom buttons whose listeners come from
        // chargeLimitCfg.
        if (type == 1) {
            baseHintDialog = new BaseHintDialog(context);
            baseHintDialog.setTitle("超过充值限额");
            baseHintDialog.setContent("您的充值总金额已超过设置的充值限制，建议联系客服进行限额修改");
            baseHintDialog.setAction("前往联系客服");
            baseHintDialog.setActionClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (baseHintDialog != null) {
                        baseHintDialog.dismiss();
                    }
                    HelpDialog helpDialog = new HelpDialog(context);
                    helpDialog.show();
                }
            });
            baseHintDialog.show();

        } else if (type == 2) {
            baseHintDialog = new BaseHintDialog(context);
            baseHintDialog.setTitle("超过充值限额");
            baseHintDialog.setContent("您的充值总金额已超过设置的充值限制，建议联系客服进行限额修改");
            baseHintDialog.showBottomAction();
            baseHintDialog.setAction("继续充值", "前往联系客服");
            baseHintDialog.setBottomActionClick(onClickListener, onClickListener1);
            baseHintDialog.show();
        }
    }

    @Override
    public void setDebuggable(boolean debug) {
        // The flag is passed straight to the logger's init.
        if (debug) {
            JalvaLiaLogger.init(true);
        } else {
            JalvaLiaLogger.init(false);
        }
    }

    @Override
    public void controlFlowView(Activity context, boolean isAdd) {
        if (isAdd) {
            // Showing passes a null location, and it only has an effect once the user is logged
            // in.
            showFloatWindow(context, null);
        } else {
            cancelFloatWindow(context);
        }
    }

    public void showFloatWindow(Activity context, int[] location) {
        // The ball is shown only after a login has set both isLogin and a session. Before that,
        // the call does nothing.
        if (CallbackResultService.isLogin && CallbackResultService.mSession != null) {
            JalvaLiaLogger.d("showFloatWindow");
            FlyingBall.getInstance().displayFull(context);
        }

    }

    public void cancelFloatWindow(Activity context) {
        FlyingBall.getInstance().disappear();
    }

    @Override
    public void showReLogionView(final Activity context, final LoginCallback loginCallBack) {
        // Hides the ball and clears the login state before autoLoadUser. It then stores the new
        // callback and opens LoginActivity with type 1.
        controlFlowView(context, false);
        CallbackResultService.isLogin = false;
        CallbackResultService.mSession = null;
        CallbackResultService.autoLoadUser(context);
        CallbackResultService.loginCallBack = loginCallBack;
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    @Override
    public void createFloatView(int[] local) {
    }

    public void showExitView(final Activity context, final ExitCallback back) {
        // The dialog from showTipsOnlyNoClose only gets its listeners here. Confirm releases the
        // SDK and reports 0; close reports 2 so the game keeps running.
        TipsDialog dialog = DialogHelper.showTipsOnlyNoClose(context, "退出游戏提示", "您确认立即退出游戏吗？", "立即退出", "暂不");
        dialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
            @Override
            public void onConfirm() {
                // DoRelease runs before the callback, so the ball is gone and the service is
                // stopped by the time the game acts on code 0.
                DoRelease(context);
                back.onFinish("退出游戏", 0);

            }
        });

        dialog.setOnCloseListener(new TipsDialog.TipsCloseListener() {
            @Override
            public void onClose() {
                back.onFinish("继续游戏", 2);
            }
        });
    }

    public void submitExtendDataRoleLogin(Activity context, RoleData roleData) {
        // Both role hooks only log and store roleData. A null argument keeps the previously stored
        // value.
        JalvaLiaLogger.d("****角色登录统计**");
        JalvaLiaLogger.d(String.valueOf(roleData));
        if (roleData != null) {
            CallbackResultService.roleData = roleData;
        }
    }

    public void sendExtendDataRoleCreate(Activity context, RoleData roleData) {
        JalvaLiaLogger.d("****角色创建统计**");
        JalvaLiaLogger.d(String.valueOf(roleData));
        if (roleData != null) {
            CallbackResultService.roleData = roleData;
        }
    }

    public void initPluginInApplication(Application app) {

    }

    public void setCommonSdkCallBack(CommonCallBack commonSdkCallBack) {
        // A null argument leaves any existing common callback in place.
        if (commonSdkCallBack != null) {
            CallbackResultService.commonCallBack = commonSdkCallBack;
        }
    }


    /**
     * Submits realName and idCard with the current session id, so a logged-in session must exist.
     * If the response holds a data object, its d field is decrypted with a key built from ts.
     * Status "1" reports code 5 with the decrypted JSON and updates the session; every other
     * outcome ends in code 105.
     */
    public void checkRealNameInfo(Activity activity, String userId, String realName, String idCard, final SdkCallBack callBack) {
        // The request is built with mContext from init, not with the activity argument.
        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST,
                ApiClient.getInstance(mContext).addRealName(1, CallbackResultService.mSession.sessionId, realName, idCard, "1"),
                null,
                new ResponseListener<String>() {
                    @Override
                    public void onResponse(String result) {

                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.has("data")) {
                                JSONObject data = object.getJSONObject("data");
                                String res = data.getString("d");

                                // Key derivation: the MD5 of ts is joined to itself, then
                                // StrUtil.getEvenStr reduces it, and the result is used as the
                                // decryption key.
                                String ts = EncoderUtil.encodeByMD5(data.getString("ts"));
                                String authKey = ts + ts;
                                authKey = StrUtil.getEvenStr(authKey);
                                String decrypt = Encryption.decrypt(res, authKey);

                                JalvaLiaLogger.d("decrypt result: " + decrypt);
                                JSONObject json = new JSONObject(decrypt);
                                String real_name_status = json.getString("real_name_status");
                                // The callback fires before the session is updated, so it sees the
                                // session's old realNameStatus and age.
                                if (callBack != null && "1".equals(real_name_status)) {
                                    callBack.callback(5, decrypt);
                                }
                                if ("1".equals(real_name_status)) {//认证成功

                                    // Marks the shared session as verified. age is copied only
                                    // when the decrypted JSON contains it.
                                    CallbackResultService.mSession.realNameStatus = 1;
                                    if (json.has("age")) {

                                        CallbackResultService.mSession.age = json.getInt("age");
                                    }
                                    // Only the success case returns here. A missing data object or
                                    // any other status falls through to the failure report below.
                                    return;
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.callback(105, "认证失败，解析异常！");
                            }
                        }

                        //认证失败
                        String msg = "";
                        // Reached when data is missing, the status is not "1", or parsing failed.
                        // msg stays empty if the top-level msg cannot be read.
                        try {
                            JSONObject object = new JSONObject(result);
                            msg = object.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (callBack != null) {
                            callBack.callback(105, msg);
                        }
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(Exception e) {
                        if (callBack != null) {
                            // A transport error reports the same 105 code as a failed check, with
                            // a network message.
                            callBack.callback(105, "认证失败，网络异常！");
                        }
                    }
                });
    }

    /**
     * Posts the online time for userId and gameId. A non-empty response reports code 6 with the
     * top-level msg, and a transport error reports 106 with an empty string.
     */
    public void uploadAccountTimes(Activity activity, String userId, String gameId, long onlineTime, final SdkCallBack callBack) {
        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST,
                ApiClient.getInstance(activity).uploadAccountTimes(userId, gameId, onlineTime),
                new ResponseListener<String>() {
                    @Override
                    public void onResponse(String result) {
                        // An empty response, like a JSON parse error below, ends without calling
                        // the callback.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        } else {
                            //返回string类型的数据
                            String data = "";
                            try {
                                JSONObject object = new JSONObject(result);
                                data = object.getString("msg");

                                if (callBack != null) {
                                    callBack.callback(6, data);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(Exception e) {

                        //返回string类型的数据
                        String data = "";

                        if (callBack != null) {
                            callBack.callback(106, data);
                        }
                    }
                });
    }
}
