/*
 * Validates input for the account, SMS-code, one-tap, real-name and phone-binding flows on the
 * SDK's login screens. It sends each request through HttpRequestManager and reports progress,
 * errors and the next popup back to the LoginContract.View. Every response is expected to carry an
 * integer "code": 0 means an encrypted "data" object that decryptResponseResult unwraps, and any
 * other value means a "msg" to show. getCode stores code_sign and timeout in fields that the later
 * phone login, phone registration and phone binding requests send along with the SMS code. Login
 * and registration results all end in dealLoginOrRegisterResult, which saves the data, logs the
 * event and picks the real-name, bind-phone or success screen from the flag and the
 * CallbackResultService session config.
 */
package cn.lm.sdk.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.SdkCenterManger;
import cn.lm.sdk.apiAndCallback.ApiClient;
import cn.lm.sdk.http.HttpRequestManager;
import cn.lm.sdk.http.ResponseErrorListener;
import cn.lm.sdk.http.ResponseListener;
import cn.lm.sdk.util.EncoderUtil;
import cn.lm.sdk.util.Encryption;
import cn.lm.sdk.util.SpUtils;
import cn.lm.sdk.util.StrUtil;
import cn.lm.sdk.util.ToastUitl;
import cn.lm.sdk.util.Utils;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现获取验证码、登录授权、注册逻辑
 */

public class LoginPresenter implements LoginContract.Presenter {

    /**
     * Receives toasts, loading states and popup requests. It is set once in the constructor, yet
     * several callbacks still check it for null before use.
     */
    private LoginContract.View loginView;
    /**
     * Application context, null until start() runs. Every request passes it to
     * ApiClient.getInstance, and it is also handed to ToastUitl and SpUtils.
     */
    private Context mContext;
    /**
     * Taken from "code_sign" in a successful send-code response. It stays null until getCode
     * succeeds, and the phone login, register and bind requests send whatever value is held at
     * that moment.
     */
    protected String sign;
    /**
     * Taken from "timeout" in the same send-code response as sign. It is set and sent together
     * with sign, so the two always come from the same SMS request.
     */
    protected String timeout;

    /**
     * Registers this presenter with the view straight away, so the view can call back into it
     * before start() has run.
     */
    public LoginPresenter(LoginContract.View view) {
        loginView = view;
        loginView.setPresenter(this);
    }

    @Override
    public void start() {
        // Uses the application held by the SdkCenterManger singleton, not the view's context, so
        // requests do not depend on the fragment's lifecycle.
        mContext = SdkCenterManger.getInstance().getApplication();
    }

    /**
     * Runs its checks in a fixed order and stops at the first failure, showing exactly one toast:
     * empty fields, leading underscore, username rule, then password rule. Flags 0 and 6 use the
     * login username rule, and every other flag uses the register rule; for example,
     * accoutRegister called with flag 1 gets the register rule. Returns true only if all checks
     * pass.
     */
    protected boolean userNameAndPasswordValidation(int flag,String userName,String password){
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            loginView.showToast("用户名密码不能为空");
            return false;
        }
        // charAt(0) cannot throw here, because empty names already returned above. For example,
        // "_abc12" is rejected before any pattern check runs.
        if("_".equals(String.valueOf(userName.charAt(0)))){
            loginView.showToast("用户名不能以_开头");
            return false;
        }
        // 0 账号登录，6 自动登录
        if(flag==0||flag==6){
            // The two username checks differ as the toasts describe: login accepts letters or
            // digits, while registration asks for a letter-and-digit combination.
            if (!Utils.usernameValidationForLogin(userName)) {
                loginView.showToast("用户名需为5-20位字母或数字");
                return false;
            }
        }else{
            if (!Utils.usernameValidationForRegister(userName)) {
                loginView.showToast("用户名需为5-20位字母与数字组合");
                return false;
            }
        }
        if (!Utils.passwordValidation(password)) {
            loginView.showToast("登录密码需为6-20位字母或数字");
            return false;
        }
        return true;
    }

    /**
     * 验证手机号
     *
     * @param phone
     * @return
     */
    private boolean phoneValidation(String phone) {
        // Empty input gets its own message, so the format toast is shown only for non-empty
        // numbers that Utils.phoneValidation rejects.
        if (TextUtils.isEmpty(phone)) {
            loginView.showToast("手机号不能为空");
            return false;
        }
        if (Utils.phoneValidation(phone)) return true;
        loginView.showToast("手机号格式错误");
        return false;
    }

    /**
     * 验证手机号和短信验证码
     *
     * @param phone
     * @param code
     * @return
     */
    private boolean phoneAndCodeValidation(String phone, String code) {
        // The SMS code is only checked for being non-empty, and its format is left to the server.
        // The phone format check comes last, so an empty code is reported before a badly formed
        // phone number.
        if (TextUtils.isEmpty(phone)) {
            loginView.showToast("手机号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            loginView.showToast("验证码不能为空");
            return false;
        }
        if (Utils.phoneValidation(phone)) return true;
        loginView.showToast("手机号格式错误");
        return false;
    }

    /**
     * 处理发送验证码返回值
     * @param result
     */
    private void dealSendCode(String result) {
        // An empty body is taken to mean a network failure, and a toast is shown instead of
        // parsing.
        if (TextUtils.isEmpty(result) ){
            if (loginView != null) {
                loginView.showToast("网络异常, 短信发送失败");
                return;
            }
        }
        JSONObject jsonObject;
        String msg;
        try {
            jsonObject = new JSONObject(result);
            // A non-zero code shows the server's msg and returns, leaving sign and timeout at
            // their earlier values with no countdown started.
            int code = jsonObject.getInt("code");
            if (code != 0) {
                msg = jsonObject.getString("msg");
                loginView.showToast(msg);
                return;
            }else{
                // Only successful responses are decrypted; the fields below are read from the
                // decrypted payload, not the outer envelope.
                result = decryptResponseResult(result);
            }
            jsonObject = new JSONObject(result);
            sign = jsonObject.getString("code_sign");
            timeout = jsonObject.getString("timeout");
            // Shows the toast through ToastUitl with mContext instead of through the view.
            ToastUitl.ToastMessage(mContext, "已发送");

            // The countdown starts only after both fields were read, so a payload missing either
            // one ends in the catch block with no countdown and no toast.
            loginView.showCodeCountdown();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证是否勾选用户安全协议和隐私政策
     *
     * @param checkResult
     * @return
     */
    private boolean acceptAgreementValidation(boolean checkResult) {
        // Registration methods call this last in their || chain, so the agreement toast appears
        // only once every field check has passed.
        if (!checkResult) {
            loginView.showToast("请勾选<网络服务协议及隐私政策>");
            return false;
        }
        return true;
    }

    /**
     * 姓名与身份证号非空校验
     *
     * @param realName
     * @param idNumber
     * @return
     */
    protected boolean realNameAndIdNumberValidation(String realName, String idNumber) {
        // Checks run in order: name, then ID number empty, then ID format through
        // Utils.idNumberValidation. Only the first failure is shown.
        if (TextUtils.isEmpty(realName)) {
            loginView.showToast("姓名不能为空");
            return false;
        }
        if (TextUtils.isEmpty(idNumber) ) {
            loginView.showToast("身份证号不能为空");
            return false;
        }

        //身份证格式校验
        if( !Utils.idNumberValidation(idNumber) ){
            loginView.showToast("身份证格式错误");
            return false;
        }

        return true;
    }

    /**
     * Validates the phone, shows the loading state, and posts the request built by
     * ApiClient.sendCode with the flag passed through unchanged. Both callbacks dismiss the
     * loading state.
     */
    @Override
    public void getCode(final int flag, String phone) {
        if (!phoneValidation(phone)) {
            return;
        }
        loginView.showLoading("");
        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST,
                ApiClient.getInstance(mContext).sendCode(flag, phone), null, new ResponseListener<String>() {

                    @Override
                    public void onResponse(String response) {
                        loginView.dismissLoading();
                        // Dismissal comes first, so the view is no longer loading when
                        // dealSendCode shows its toast or starts the countdown.
                        dealSendCode(response);
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(Exception e) {

                        // The exception message becomes the toast text as it is.
                        if (loginView != null) {
                            loginView.dismissLoading();
                            loginView.showToast(e.getMessage());
                        }
                    }

                });
    }

    /**
     * Validates with the caller's flag and posts ApiClient.login(userName, password). The flag is
     * not part of the request; it only decides how dealLoginOrRegisterResult treats the reply.
     * Unlike the other requests, this one does not call showLoading before sending.
     */
    @Override
    public void login(final int flag, String userName, String password) {
        if (!userNameAndPasswordValidation(flag,userName, password)) {
            return;
        }
        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST,
                ApiClient.getInstance(mContext).login(userName, password), null, new ResponseListener<String>() {

                    @Override
                    public void onResponse(String result) {
                        // Returns early with only a log line when the view is gone, so the result
                        // is neither saved nor reported.
                        if (loginView == null) {
                            JalvaLiaLogger.d("loginView === null");
                            return;
                        }
                        loginView.dismissLoading();
                        dealLoginOrRegisterResult(flag, mContext, result);
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(Exception e) {
                        if (loginView != null) {
                            loginView.showToast(e.getMessage());
                        }
                    }

                });

    }

    /**
     * Sends the phone, the code and the sign and timeout from the last getCode. Without an earlier
     * successful getCode, sign and timeout are still null when sent.
     */
    @Override
    public void phoneLogin(final int flag, String phone, String code) {
        if (!phoneAndCodeValidation(phone, code)) {
            return;
        }

        loginView.showLoading("账号登录中");
        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST,
                ApiClient.getInstance(mContext).login(phone, code, sign, timeout), null, new ResponseListener<String>() {

                    @Override
                    public void onResponse(String result) {
                        loginView.dismissLoading();
                        dealLoginOrRegisterResult(flag, mContext, result);

                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(Exception e) {

                        if (loginView != null) {
                            loginView.dismissLoading();
                            loginView.showToast(e.getMessage());
                        }
                    }

                });

    }

    /**
     * The type value goes only to ApiClient.register. The flag picks the validation rule and the
     * post-result branch, where flags 1 and 3 take the registration path.
     */
    @Override
    public void accoutRegister(final int flag, int type, String userName, String password, boolean checkResult) {
        if (!userNameAndPasswordValidation(flag,userName, password) || !acceptAgreementValidation(checkResult)) {
            return;
        }
        loginView.showLoading("账号注册中");
        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST,
                ApiClient.getInstance(mContext).register(userName, password, type), null, new ResponseListener<String>() {

                    @Override
                    public void onResponse(String result) {
                        loginView.dismissLoading();
                        dealLoginOrRegisterResult(flag, mContext, result);

                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(Exception e) {

                        if (loginView != null) {
                            loginView.dismissLoading();
                            loginView.showToast(e.getMessage());
                        }
                    }

                });

    }

    /**
     * One-tap phone login. It does no local validation and shows no loading state. The fixed "2"
     * goes to ApiClient, and the fixed flag 2 sends the reply down the same login branch as
     * phoneLogin with flag 2.
     */
    @Override
    public void phoneLoginAuth(String loginToken, String operator, String gyuid) {
        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST,
                ApiClient.getInstance(mContext).phoneLoginAuth("2", loginToken, operator, gyuid), null, new ResponseListener<String>() {

                    @Override
                    public void onResponse(String result) {
                        // The raw response is logged after handling, whatever the outcome.
                        dealLoginOrRegisterResult(2, mContext, result);
                        JalvaLiaLogger.d("autoPhoneLogin response:" + result);
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(Exception e) {
                        if (loginView != null) {
                            loginView.showToast(e.getMessage());
                        }
                    }

                });
    }

    /**
     * Same as phoneLogin except for the agreement check and the register endpoint. It also depends
     * on sign and timeout from getCode.
     */
    @Override
    public void phoneRegister(final int flag, String phone, String code, boolean checkResult) {
        if (!phoneAndCodeValidation(phone, code) || !acceptAgreementValidation(checkResult)) {
            return;
        }
        loginView.showLoading("账号注册中");
        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST,
                ApiClient.getInstance(mContext).register(phone, code, sign, timeout), null, new ResponseListener<String>() {

                    @Override
                    public void onResponse(String result) {
                        loginView.dismissLoading();
                        dealLoginOrRegisterResult(flag, mContext, result);

                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(Exception e) {

                        if (loginView != null) {
                            loginView.dismissLoading();
                            loginView.showToast(e.getMessage());
                        }
                    }

                });
    }

    /**
     * The || chain short-circuits, so only the first failing group (credentials, name and ID,
     * agreement) shows its toast.
     */
    @Override
    public void accountRealNameRegister(final int flag, String userName, String password, String realName, String idNumber, boolean checkResult) {
        if (!userNameAndPasswordValidation(flag,userName, password) || !realNameAndIdNumberValidation(realName, idNumber)
                || !acceptAgreementValidation(checkResult)) {
            return;
        }
        loginView.showLoading("账号注册中");
        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST,
                ApiClient.getInstance(mContext).registerRealName(userName, password, realName, idNumber), null, new ResponseListener<String>() {

                    @Override
                    public void onResponse(String result) {
                        loginView.dismissLoading();
                        dealLoginOrRegisterResult(flag, mContext, result);
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(Exception e) {

                        if (loginView != null) {
                            loginView.dismissLoading();
                            loginView.showToast(e.getMessage());
                        }
                    }

                });
    }

    /**
     * Combines the phone-code check, the name and ID check and the agreement check. It sends sign
     * and timeout from getCode along with the real-name fields.
     */
    @Override
    public void phoneRealNameRegister(final int flag, String phone, String code, String realName, String idNumber, boolean checkResult) {
        if (!phoneAndCodeValidation(phone, code) || !realNameAndIdNumberValidation(realName, idNumber)
                || !acceptAgreementValidation(checkResult)) {
            return;
        }
        loginView.showLoading("账号注册中");
        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST,
                ApiClient.getInstance(mContext).registerRealName(phone, code, sign, timeout, realName, idNumber), null, new ResponseListener<String>() {

                    @Override
                    public void onResponse(String result) {
                        loginView.dismissLoading();
                        dealLoginOrRegisterResult(flag, mContext, result);

                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(Exception e) {

                        if (loginView != null) {
                            loginView.dismissLoading();
                            loginView.showToast(e.getMessage());
                        }
                    }

                });
    }

    /**
     * Handles its own reply instead of using dealLoginOrRegisterResult. On success it only updates
     * the session's mobile field and tells the view.
     */
    @Override
    public void bindPhone(String phone, String code) {
        if (!phoneAndCodeValidation(phone, code)) {
            return;
        }
        loginView.showLoading("手机绑定中");
        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST,
                ApiClient.getInstance(mContext).bindPhone(phone, code, sign, timeout), null, new ResponseListener<String>() {

                    @Override
                    public void onResponse(String result) {
                        try {
                            loginView.dismissLoading();
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            if (code != 0) {
                                // The ", " prefix makes the toast read as the failure text
                                // followed by the server's msg.
                                result = ", " + jsonObject.getString("msg");
                                loginView.showToast("手机绑定失败"+result);
                            }else{
                                result = decryptResponseResult(result);
                                JSONObject jsonObject2 = new JSONObject(result);
                                // If the decrypted data has no "phone" key, nothing is stored and
                                // no toast or completion is sent, so the view stays on the binding
                                // screen.
                                if(jsonObject2.has("phone")) {
                                    CallbackResultService.mSession.mobile = jsonObject2.getString("phone");
                                    loginView.showToast("手机绑定成功");
                                    loginView.completeBindPhone();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(Exception e) {

                        if (loginView != null) {
                            loginView.dismissLoading();
                            loginView.showToast(e.getMessage());
                        }
                    }

                });
    }

    /**
     * Sends the current session's sessionId together with the caller's source, the name, the ID
     * number and a fixed "0".
     */
    @Override
    public void submitRealName(final int source, String realName, String idCard) {
        if (!realNameAndIdNumberValidation(realName, idCard)) {
            return;
        }
        loginView.showLoading("实名验证中");
        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST,
                ApiClient.getInstance(mContext).addRealName(source, CallbackResultService.mSession.sessionId, realName, idCard, "0"), null, new ResponseListener<String>() {

                    @Override
                    public void onResponse(String result) {

                        try {
                            loginView.dismissLoading();
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            if (code != 0) {
                                // Unlike bindPhone, no separator is inserted between the failure
                                // text and the server msg.
                                result = jsonObject.getString("msg");
                                loginView.showToast("实名验证失败"+result);
                                return;
                            }else{
                                result = decryptResponseResult(result);
                                JSONObject jsonObject2 = new JSONObject(result);
                                String status = jsonObject2.getString("real_name_status");
                                JalvaLiaLogger.d("real name status: " + status);
                                // Only status "1" updates the session and moves the view on. Any
                                // other status after code 0 is just logged.
                                if("1".equals(status)) {
                                    CallbackResultService.mSession.realNameStatus = 1;
                                    // Age is optional; when it is missing, the session keeps its
                                    // previous age.
                                    if (jsonObject2.has("age")) {
                                        CallbackResultService.mSession.age = jsonObject2.getInt("age");
                                    }
                                    loginView.showToast("实名验证成功");
                                    // completeRealName is called before showLittleGame, so the
                                    // view first closes the real-name step and then shows the next
                                    // screen.
                                    loginView.completeRealName();
                                    loginView.showLittleGame();
                                }
                            }

                        } catch (JSONException e) {
                            JalvaLiaLogger.d("real name JSONException: " + (e.getMessage()));
                            e.printStackTrace();
                        }

                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(Exception e) {
                        if (loginView != null) {
                            loginView.dismissLoading();
                            loginView.showToast(e.getMessage());
                        }
                        JalvaLiaLogger.d("real name Exception: " + (e.getMessage()));
                    }

                });
    }

    /**
     * Reports success (code 0) to the game's login callback using the session's id, timestamp,
     * sign, age, real-name status and visitor flag. isLogin is set only when that callback fires.
     * The login notice check is separate and can show the notice even when no callback was made.
     */
    @Override
    public void callBackLoginResult() {
        if (CallbackResultService.mSession != null && CallbackResultService.loginCallBack != null) {
            CallbackResultService.loginCallBack.callback(0,
                    CallbackResultService.mSession.oldId + "",
                    CallbackResultService.mSession.timestamp,
                    CallbackResultService.mSession.sign,
                    "登录成功",
                    CallbackResultService.mSession.age,
                    CallbackResultService.mSession.realNameStatus,
                    CallbackResultService.mSession.isVisitor);

            CallbackResultService.isLogin = true;
        }
        if (CallbackResultService.initResult != null && CallbackResultService.initResult.getLoginNotice() != null) {
            loginView.showLoginNotice();
        }
    }

    /**
     * 处理登录 注册成功 失败返回值
     *
     * @param flag
     * @param context
     * @param result
     * @return
     */
    public boolean dealLoginOrRegisterResult(int flag, Context context, String result) {
        // Returns false for an empty body, a server error, a missing session or a JSON failure. It
        // returns true once a popup or the success screen has been shown.
        if( TextUtils.isEmpty(result) )
            return false;

        JSONObject jsonObject;
        String msg;
        try {
            jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            // This path shows the server msg but does not call toastFailedResult, so loginCallBack
            // is not told of the failure here.
            if (code != 0) {
                msg = jsonObject.getString("msg");
                loginView.showToast(msg);
                return false;
            }else{
                result = decryptResponseResult(result);
                // The decrypted data is saved before the session null check below, and result now
                // holds the decrypted payload for the rest of the method.
                ApiClient.getInstance(context).saveData(flag, result);
            }
            if (CallbackResultService.mSession == null) {
                return false;
            }

            //获取用户id，记录日志
            jsonObject = new JSONObject(result);
            // get returns an Object, and the cast expects user_id to arrive as a JSON string.
            String userId = (String) jsonObject.get("user_id");

            // 一键登录置标志为false
            SpUtils.setBooleanValue(context, "phoneLoginAuth", false);

            // 根据游戏的注册模式是否成功，是否开启实名，是否成年，完成弹窗逻辑
            if (flag == 0 || flag == 2 || flag == 6) {
                // Login flags 0, 2 and 6 log with type 3. A non-zero loginRealNameCfg opens the
                // real-name popup with false and returns before the risk-tips step.
                ApiClient.getInstance(context).userRegLog(userId,3);

                if (CallbackResultService.mSession.loginRealNameCfg != 0) {
                    loginView.showRealNamePop(false);
                    return true;
                }

            }else if(flag == 1 || flag == 3){
                // Registration flags 1 and 3 show the screenshot-success view first and log with
                // type 2. When regUiCfg is 2, the "log2_8" counter goes up by one and the popup
                // opens with true; otherwise the session's loginRealNameCfg decides. Flags 4 and 5
                // match neither branch and go straight to risk tips.
                loginView.showScreenShotSucc();
                ApiClient.getInstance(context).userRegLog(userId,2);

                if (CallbackResultService.initResult != null && CallbackResultService.initResult.getRegUiCfg() == 2) {
                    SpUtils.setIntValue(context, "log2_8", SpUtils.getIntValue(context, "log2_8") + 1);
                    loginView.showRealNamePop(true);
                    return true;
                }else  if (CallbackResultService.mSession.loginRealNameCfg != 0) {
                    loginView.showRealNamePop(false);
                    return true;
                }

            }
            //风险提示
            JalvaLiaLogger.d("JSONject:" + CallbackResultService.mSession.riskTipsCfg, "lm_sdk");
                        /*
                         * 用户绑定手机号配置
                         * "riskTipsCfg":{"mode":0,"showtype":0}
                         * mode：1或2 需要绑定手机
                         * showtype：0 每日首次登录，1 每次进入游戏
                         */

            int mode = CallbackResultService.mSession.riskTipsCfg.getInt("mode");
            // getInt throws JSONException when riskTipsCfg lacks "mode" or "showtype", which sends
            // control to the catch block and toastFailedResult.
            int showtype = CallbackResultService.mSession.riskTipsCfg.getInt("showtype");

            // Only flags 0, 6 and 1 can reach the bind-phone popup, and only when mode is 1 or 2.
            // For example, flag 0 with mode 2 and showtype 1 shows the popup on every login. With
            // showtype 0, the popup depends on hasLoggedInToday.
            if ((flag == 0 || flag == 6 || flag == 1)
                    && mode != 0 && (mode == 1 || mode == 2)) {

                // 1 每次进入游戏
                if (showtype != 0) {
                    // Any showtype other than 0 counts as "every time", and the daily check is
                    // skipped.
                    loginView.showBindPhonePop();
                    return true;
                }

                // 0每日首次登录
                if (!hasLoggedInToday(context)) {
                    // hasLoggedInToday returned false, so the popup is shown; that call has
                    // already updated the stored day markers.
                    JalvaLiaLogger.d("不当天");
                    loginView.showBindPhonePop();
                    return true;
                }
                JalvaLiaLogger.d("当天");
            }

            // Reached only when no popup was opened above.
            toastSuccessResult(flag);

        } catch (JSONException e) {
            e.printStackTrace();
            // result may already hold the decrypted payload by this point, in which case
            // toastFailedResult falls back to its default code and an empty msg.
            toastFailedResult(flag, result);
            return false;
        }

        return true;
    }

    /**
     * Builds the failure text from an optional network prefix, a flag label and ", msg", then
     * sends it to loginCallBack and the view. code stays 1 and msg stays empty if parsing fails.
     * For example, flag 3 with {"code":5,"msg":"x"} gives callback code 5 and text "手机注册失败, x". A
     * flag outside 0–6 adds no label.
     */
    private void toastFailedResult(int flag, String result) {
        StringBuilder stringBuilder = new StringBuilder();
        int code = 1;
        String msg = "";
        // For an empty result, the prefix is added and the JSONObject constructor below throws, so
        // flag 0 gives "网络异常, 账号登录失败" with code 1.
        if (TextUtils.isEmpty(result)) {
            stringBuilder.append("网络异常, ");
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            code = jsonObject.getInt("code");
            msg = ", " + jsonObject.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (flag) {
            case 6:
                stringBuilder.append("自动登录失败");
                break;
            case 0:
                stringBuilder.append("账号登录失败");
                break;
            case 2:
                stringBuilder.append("手机登录失败");
                break;
            case 1:
                stringBuilder.append("账号注册失败");
                break;
            case 3:
                stringBuilder.append("手机注册失败");
                break;
            case 4:
                stringBuilder.append("账户实名注册失败");
                break;
            case 5:
                stringBuilder.append("手机实名注册失败");
                break;
        }
        stringBuilder.append(msg);
        if (CallbackResultService.loginCallBack != null) {
            // A failure passes null id, timestamp and sign, 0 for age and real-name status, and 1
            // in the last position.
            CallbackResultService.loginCallBack.callback(code, null, null, null, stringBuilder.toString(), 0, 0, 1);
        }

        if (loginView != null) {
            loginView.showToast(stringBuilder.toString());
        }
    }

    /**
     * The chosen text is only logged and never shown; both branches end in showLoginSuccess. Flag
     * 1 logs a fixed string, and an unknown flag logs an empty one.
     */
    private void toastSuccessResult(int flag) {
        String msg = "";
        switch (flag) {
            case 6:
                msg = "自动登录成功";
                break;
            case 0:
                msg = "账号登录成功";
                break;
            case 2:
                msg = "手机登录成功";
                break;
            case 1:
                msg = "账号注册成功";
                break;
            case 3:
                msg = "手机注册成功";
                break;
            case 4:
                msg = "账户实名注册成功";
                break;
            case 5:
                msg = "手机实名注册成功";
                break;
        }

        if(flag == 1){
            JalvaLiaLogger.d("账号注册成功");
            loginView.showLoginSuccess();
        }else{
            JalvaLiaLogger.d(msg);
            loginView.showLoginSuccess();
        }
    }

    /**
     * 解密返回值中 data 的 d 值，密钥由 data 的 ts 值的 MD5 生成
     *
     * @param src
     * @return
     * @throws JSONException
     */
    public  String decryptResponseResult(String src) throws JSONException {
        // Expects data.d (the ciphertext) and data.ts. The key is the MD5 of ts written twice in a
        // row and then passed through StrUtil.getEvenStr. A missing field throws JSONException to
        // the caller, whose catch block handles it.
        JSONObject wholeObject = new JSONObject(src);
        JSONObject jsonObject = wholeObject.getJSONObject("data");
        String data = jsonObject.getString("d");
        String key = jsonObject.getString("ts");
        String md5Key = EncoderUtil.encodeByMD5(key);
        data = Encryption.decrypt(data, StrUtil.getEvenStr(md5Key + md5Key));
        // Logs only that decryption happened, not the decrypted content.
        JalvaLiaLogger.d("decrypt result received");
        return data;
    }

    /**
     * Uses the default SharedPreferences rather than SpUtils, and the device's default time zone
     * for the date. A missing lastTime defaults to today and a missing todayFirst defaults to
     * true. Stored date differs from today: today is stored and false is returned, with todayFirst
     * unchanged. Same date with todayFirst true: the flag is cleared and false is returned. Same
     * date with todayFirst false: true is returned.
     */
    private boolean hasLoggedInToday(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String todayTime = format.format(new Date());
        String lastTime = prefs.getString("lastTime", todayTime);
        boolean todayFirst = prefs.getBoolean("todayFirst", true);

        JalvaLiaLogger.d("lastTime:" + lastTime + ",todayTime:" + todayTime);

        if (lastTime.equals(todayTime)) {
            if (todayFirst) {
                editor.putBoolean("todayFirst", false);
                // apply writes in the background, so the cleared flag is visible to later reads
                // through prefs without waiting for disk.
                editor.apply();
                return false;
            }
        } else {

            editor.putString("lastTime", todayTime);
            editor.apply();
            return false;
        }
        return true;
    }

}
