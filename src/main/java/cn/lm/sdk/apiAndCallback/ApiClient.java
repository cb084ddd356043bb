/*
 * Builds the encrypted GET URLs that the SDK sends to its server, and handles a few local tasks
 * around them. Each request method fills a JSONObject with its own fields and adds the shared
 * device and game fields from getCommonsdkParms. It then passes the JSON string to getDataUrl,
 * which encrypts it with a key derived from the current second and joins ct, ac, p and ts onto a
 * base URL chosen by getUrl. The static package and game ids set by init or getAdInfo go into each
 * request built here, so those calls must run first for the ids to be sent. Log senders fire their
 * URL through HttpRequestManager and reset stored statistics on a main-thread handler. Replies are
 * decrypted by decryptResponseResult or parseJsonData, user data is kept by saveData, and network
 * bitmaps are loaded through an in-memory cache.
 */
package cn.lm.sdk.apiAndCallback;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.db.UserDataBase;
import cn.lm.sdk.download.ThreadManager;
import cn.lm.sdk.entry.Session;
import cn.lm.sdk.entry.User;
import cn.lm.sdk.entry.UserInfo;
import cn.lm.sdk.http.HttpRequestManager;
import cn.lm.sdk.http.ResponseErrorListener;
import cn.lm.sdk.http.ResponseListener;
import cn.lm.sdk.util.EmulatorCheck;
import cn.lm.sdk.util.EncoderUtil;
import cn.lm.sdk.util.Encryption;
import cn.lm.sdk.util.FileUtil;
import cn.lm.sdk.util.LogUtil;
import cn.lm.sdk.util.PhoneInfoUtil;
import cn.lm.sdk.util.SpUtils;
import cn.lm.sdk.util.StrUtil;
import cn.lm.sdk.util.UserFileUtil;
import cn.lm.sdk.util.Utils;

import fusion.lm.communal.urlRequest.PolymerUrls;
import fusion.lm.communal.utils.various.DevicesUtils;
import fusion.lm.communal.utils.various.JalvaLiaLogger;
import fusion.lm.communal.utils.various.PhoneInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    /**
     * Package id shared by all instances, set by init and getAdInfo and sent as package_id. While
     * it is null, Android's JSONObject.put removes the key, so requests built before init carry no
     * package_id.
     */
    protected static String fromId;
    /**
     * Game id set by init and getAdInfo. It is sent as game_id, copied into each Session by
     * saveData, and used as the key of the per-game object in the red-dot reply.
     */
    protected static String gameId;
    protected static String gameName;
    /**
     * Context used for preferences, files, device probes and resources; the singleton keeps the
     * one it was first created with.
     */
    protected Context mContext;
    /**
     * Lazily created single instance handed out by getInstance.
     */
    private static ApiClient appClient;
    /**
     * In-memory bitmap cache keyed by image URL. The image loaders fill it on pool threads and
     * their handlers read it back. Nothing here removes entries, so each URL loaded stays cached
     * for the life of this instance.
     */
    Map<String, Bitmap> mapBitmaps = new HashMap<String, Bitmap>();

    /**
     * Receiver of the red-dot result; only the handler's case 4 uses it, and it is skipped there
     * when null.
     */
    public RedDotUpdateCallback mCallback;

    /**
     * Passed to LogUtil.generateFloatViewLog; starts true and becomes false after the first
     * non-empty reply to a float-view log request.
     */
    private boolean firstSend = true;

    protected ApiClient(Context context) {
        mContext = context;
    }

    /**
     * Creates the instance on the first call only. Later calls return it and ignore their context
     * argument, so the first context passed is the one used from then on.
     */
    public static ApiClient getInstance(Context context) {
        if (appClient == null) {
            appClient = new ApiClient(context);
        }

        return appClient;
    }

    /**
     * Adds the fields every request carries to the caller's JSONObject, changing it in place.
     * Device id, IMEI, MAC, screen and model come from getRealParm and are cached after the first
     * lookup; the other values are read fresh on each call. utma falls back to the device value
     * when its preference is empty. A JSONException stops filling at the failing key and is only
     * printed, so the caller still receives a partly filled object.
     */
    public void getCommonsdkParms(JSONObject commonParms) {
        // common_sdk_parms
        try {
            commonParms.put("package_id", fromId);
            commonParms.put("game_id", gameId);
            commonParms.put("imei", getRealParm("imei"));
            commonParms.put("mac", getRealParm("mac"));
            commonParms.put("device", getRealParm("device"));
            commonParms.put("screen", getRealParm("screen"));
            commonParms.put("model", getRealParm("model"));
            commonParms.put("platform", "2");
            commonParms.put("system", PhoneInfoUtil.getPhoneSystem());
            commonParms.put("system_language", Locale.getDefault().getLanguage());
            commonParms.put("net", PhoneInfoUtil.getNet(mContext));
            commonParms.put("operator", PhoneInfoUtil.getOper(mContext));
            commonParms.put("location", PhoneInfoUtil.getLocation(mContext));
            commonParms.put("game_version", PhoneInfoUtil.getPhoneSystem());// 游戏版本
            commonParms.put("simulator", PhoneInfo.getInstance(mContext).isEmulator);
            commonParms.put("isroot", PhoneInfo.getInstance(mContext).isRoot);
            commonParms.put("is_qemu", "" + EmulatorCheck.pingQemu());
            commonParms.put("cpuinfo", DevicesUtils.getSimpleCpuInfo());
            commonParms.put("has_x86", EmulatorCheck.checkX86() ? "1" : "0");
            commonParms.put("has_lightsensor", DevicesUtils.hasLightSensorManager(mContext) ? "1" : "0");
            commonParms.put("has_bin", EmulatorCheck.checkStaticBin() ? "1" : "0");
            commonParms.put("abis", PhoneInfo.getInstance(mContext).abi);

            String utma = SpUtils.getString(mContext, "utma");
            if (TextUtils.isEmpty(utma)) {
                utma = getRealParm("device");
            }

            commonParms.put("utma", utma);
            commonParms.put("version", "3.1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the smaller field set used for web pages: fixed channel values plus the static game
     * name, package id and game id, written into the given object.
     */
    public void getWebviewCommonsdkParms(JSONObject commonParms) {
        // common_sdk_parms
        try {
            commonParms.put("channel", "daqian");
            commonParms.put("channel_id", "0");
            commonParms.put("game_name", gameName);
            commonParms.put("package_id", fromId);
            commonParms.put("pf_game_id", gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves one device value with caching. For device it first reads the value stored by
     * FileUtil.saveUtmaInfo; after that, every name checks the secure preference store. On a miss
     * it computes the value (for device it also writes the value to the utma file) and stores it
     * in preferences, so later calls skip the probe. A name outside the five handled ones caches
     * and returns an empty string.
     */
    private String getRealParm(String parmName) {
        String parmValue = "";
        if (parmName.equals("device")) {
            parmValue = FileUtil.getUtmaInfo(mContext);
            if (!TextUtils.isEmpty(parmValue))
                return parmValue;
        }

        parmValue = SpUtils.getSecureStringValue(mContext, parmName);
        if (!TextUtils.isEmpty(parmValue)) {
            return parmValue;
        } else {
            if (parmName.equals("imei")) {
                parmValue = PhoneInfoUtil.getImeiCode(mContext);
            } else if (parmName.equals("mac")) {
                parmValue = PhoneInfoUtil.getMacAddress(mContext);
            } else if (parmName.equals("device")) {
                parmValue = PhoneInfoUtil.getDeviceCode(mContext);
                FileUtil.saveUtmaInfo(mContext, parmValue);
            } else if (parmName.equals("screen")) {
                parmValue = PhoneInfoUtil.getDisplay(mContext);
            } else if (parmName.equals("model")) {
                parmValue = PhoneInfoUtil.getPhoneType();
                // Models longer than 20 characters are cut to their first 19: a 25-character name
                // keeps 19 characters, while one of exactly 20 stays whole.
                if (!(parmValue == null) && parmValue.length() > 20) {
                    parmValue = parmValue.substring(0, 19);
                }
            }
            SpUtils.setSecureStringValue(mContext, parmName, parmValue);
            return parmValue;
        }
    }

    /**
     * 初始化
     */
    public String init(String packageId, String pf_game_id) {
        // Stores the ids in the static fields before building, so this request and all later ones
        // carry them. The URL uses ct init, no ac and base URL type 4; the method only returns it
        // and sends nothing itself.
        fromId = packageId;
        gameId = pf_game_id;

        // 拼接postData
        JSONObject postData = new JSONObject();
        // common_sdk_parms
        getCommonsdkParms(postData);
        JalvaLiaLogger.d("init params: " + postData.toString());
        String url = getDataUrl(postData.toString(), "init", "", false);
        JalvaLiaLogger.d("init url: " + url);
        return url;
    }

    private void getChargeVersion(HashMap<String, String> getParms) {
        if (!Utils.isPackageInstalled(mContext, "cn.md.charge.widget")) {
            getParms.put("versionCode", "1");
            getParms.put("versionName", "1.0");
        } else {
            String[] versionList = Utils.getNameCode(mContext, "cn.md.charge.widget");
            if (versionList != null && !TextUtils.isEmpty(versionList[0])) {
                getParms.put("versionName", versionList[0]);// 当前版本名
                getParms.put("versionCode", versionList[1]);// 当前版本号
            } else {
                getParms.put("versionCode", "1");
                getParms.put("versionName", "1.0");
            }
        }
    }

    /**
     * 注册
     * 
     * @return
     */
    public String register(String username, String password, int is_auto) {
        // Account and password registration: delegates with mode 0, empty phone fields and no
        // real-name data.
        return register(0, username, password, "", "", "", "", false, "", "", is_auto);
    }

    /**
     * 手机号注册
     * 
     * @return
     */
    public String register(String phone, String code, String codeSign, String codeTimeout) {
        // Phone and code registration: mode 1, no account or password, and is_auto fixed at 0.
        return register(1, "", "", phone, code, codeSign, codeTimeout, false, "", "", 0);
    }

    /**
     * 注册
     * 
     * @return
     */
    public String registerRealName(String username, String password, String real_name, String id_number) {
        // Account registration that also sends real_name and id_number, with is_auto 0.
        return register(0, username, password, "", "", "", "", true, real_name, id_number, 0);
    }

    /**
     * 手机号注册
     * 
     * @return
     */
    public String registerRealName(String phone, String code, String codeSign, String codeTimeout,
            String real_name, String id_number) {
        // Phone registration with the real-name fields added.
        return register(1, "", "", phone, code, codeSign, codeTimeout, true, real_name, id_number, 0);
    }

    /**
     * 注册
     * 
     * @param mode // 0用户密码登录，1手机验证码登录
     * @param username
     * @param password
     * @param phone
     * @param code // 验证码
     * @param codeSign // 验证码验证凭证
     * @param codeTimeout // 验证码过期时间截

     * @return
     */
    public String register(int mode, String username, String password, String phone, String code, String codeSign,
            String codeTimeout, boolean isRealname, String real_name, String id_number, int is_auto) {
        // 拼接postData
        try {
            // Mode 0 sends account and password; any other mode sends the phone as account
            // together with the code, its sign and its timeout. Real-name fields are added only
            // when isRealname is true. The three config values are added only once
            // CallbackResultService.initResult is set. The URL goes to ct user, ac register; a
            // JSONException makes the method return an empty string instead.
            JSONObject postData = new JSONObject();
            postData.put("mode", mode);// 0用户密码登录，1手机验证码登录
            postData.put("isauto", is_auto);// 自动注册
            if (mode == 0) {
                postData.put("account", username);
                postData.put("password", password);
            } else {
                postData.put("account", phone);
                postData.put("code", code);// 验证码
                postData.put("code_sign", codeSign);// 验证码验证凭证
                postData.put("code_timeout", codeTimeout);// 验证码过期时间截
            }

            if (isRealname) {
                postData.put("real_name", real_name);
                postData.put("id_number", id_number);
            }

            // 配置项
            if (CallbackResultService.initResult != null) {
                postData.put("phone_login_cfg", CallbackResultService.initResult.getPhoneLoginCfg());
                postData.put("reg_auto_passwd_cfg", CallbackResultService.initResult.getRegAutoPwdCfg());
                postData.put("reg_ui_cfg", CallbackResultService.initResult.getRegUiCfg());
            }

            // common_sdk_parms
            getCommonsdkParms(postData);
            // 日志中不输出密码
            JSONObject logData = new JSONObject(postData.toString());
            // The log copy is a separate object parsed from the string, so removing password here
            // leaves postData intact for the request.
            logData.remove("password");
            JalvaLiaLogger.d("register params: " + logData.toString());

            String url = getDataUrl(postData.toString(), "user", "register", false);
            JalvaLiaLogger.d("register url: " + url);
            return url;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 登录(用户登录)
     * 
     * @param username
     * @param password
     * @return
     */
    public String login(String username, String password) {
        // Account login through the URL-building variant with mode 0.
        return login(0, username, password, "", "", "", "");
    }

    /**
     * 登录(用户登录)
     * 
     * @param username
     * @param password
     * @param apiCallBack
     */
    public void login(String username, String password, ApiCallBack apiCallBack) {
        login(0, username, password, "", "", "", "", apiCallBack);
    }

    /**
     * 登录(手机验证码登录)
     * 
     * @param phone
     * @param code
     * @param codeSign
     * @param codeTimeout
     * @return
     */
    public String login(String phone, String code, String codeSign, String codeTimeout) {
        // Phone-code login with mode 1 and no account or password.
        return login(1, "", "", phone, code, codeSign, codeTimeout);
    }

    public void login(int mode, String username, String password, String phone, String code, String codeSign,
            String codeTimeout, ApiCallBack apiCallBack) {
        try {
            JSONObject postData = new JSONObject();
            long timestamp = System.currentTimeMillis() / 1000;
            String tmStr = EncoderUtil.encodeByMD5(timestamp + "");
            String secret = StrUtil.getEvenStr((tmStr + tmStr));

            // (1).公共参数部分
            postData.put("mode", mode);// 0用户密码登录，1手机验证码登录
            if (mode == 0) {
                postData.put("account", username);
                postData.put("password", password);
            } else {
                postData.put("account", phone);
                postData.put("code", code);// 验证码
                postData.put("code_sign", codeSign);// 验证码验证凭证
                postData.put("code_timeout", codeTimeout);// 验证码过期时间截
            }

            // (2).公共参数部分
            // 配置项
            if (CallbackResultService.initResult != null) {
                postData.put("phone_login_cfg", CallbackResultService.initResult.getPhoneLoginCfg());
                postData.put("reg_auto_passwd_cfg", CallbackResultService.initResult.getRegAutoPwdCfg());
                postData.put("reg_ui_cfg", CallbackResultService.initResult.getRegUiCfg());
            }

            // common_sdk_parms
            getCommonsdkParms(postData);

            // 日志中不输出密码
            JSONObject logData = new JSONObject(postData.toString());
            logData.remove("password");
            JalvaLiaLogger.d("login params: " + logData.toString());
            String url = getDataUrl(postData.toString(), "", "", false);
            JalvaLiaLogger.d("login url: " + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取接口访问地址
     * 
     * @param postData
     * @param ct
     * @param ac
     * @param isLog // 为 true 时使用第6类基础地址，否则使用第4类
     * @return
     */
    public String getDataUrl(String postData, String ct, String ac, boolean isLog) {
        // (1).公共参数部分
        String timestamp = (System.currentTimeMillis() / 1000) + "";
        // The key comes from the current time in whole seconds. The MD5 of that string is doubled
        // and passed to StrUtil.getEvenStr, and the payload is encrypted with the result. For
        // example, 1234567 ms gives ts "1234", which the key is computed from. ts is sent in clear
        // beside p; decryptResponseResult applies the same derivation to a reply's ts.
        String md5 = EncoderUtil.encodeByMD5(timestamp);
        String secret = StrUtil.getEvenStr(md5 + md5);
        HashMap<String, String> getParms = new HashMap<String, String>();

        getParms.put("ct", ct);
        // ac is left out entirely when empty, as for init and send_code.
        if (!TextUtils.isEmpty(ac))
            getParms.put("ac", ac);
        getParms.put("p", Encryption.encrypt(postData, secret));
        getParms.put("ts", timestamp);

        // isLog picks base URL type 6 for the log endpoints and type 4 for all other requests.
        String requestUrl = getUrl(getParms, isLog);
        JalvaLiaLogger.d("get data url: " + requestUrl);
        return requestUrl;
    }

    /**
     * 登录
     * 
     * @return
     */
    public String login(int mode, String username, String password, String phone, String code, String codeSign,
            String codeTimeout) {
        // 拼接postData
        try {
            // Same payload rules as register, but without is_auto or real-name fields. The URL
            // goes to ct user, ac login, and an empty string is returned on JSONException.
            JSONObject postData = new JSONObject();
            // (1).公共参数部分
            postData.put("mode", mode);// 0用户密码登录，1手机验证码登录
            if (mode == 0) {
                postData.put("account", username);
                postData.put("password", password);
            } else {
                postData.put("account", phone);
                postData.put("code", code);// 验证码
                postData.put("code_sign", codeSign);// 验证码验证凭证
                postData.put("code_timeout", codeTimeout);// 验证码过期时间截
            }

            // (2).公共参数部分
            // 配置项
            if (CallbackResultService.initResult != null) {
                postData.put("phone_login_cfg", CallbackResultService.initResult.getPhoneLoginCfg());
                postData.put("reg_auto_passwd_cfg", CallbackResultService.initResult.getRegAutoPwdCfg());
                postData.put("reg_ui_cfg", CallbackResultService.initResult.getRegUiCfg());
            }

            // common_sdk_parms
            getCommonsdkParms(postData);
            // 日志中不输出密码
            JSONObject logData = new JSONObject(postData.toString());
            logData.remove("password");
            JalvaLiaLogger.d("login params: " + logData.toString());
            String url = getDataUrl(postData.toString(), "user", "login", false);
            JalvaLiaLogger.d("login url: " + url);

            return url;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 手机号登录等
     *
     * @return
     */
    public String phoneLoginAuth(String mode, String loginToken, String operator, String gyuid) {
        // 拼接postData
        try {
            // Token-based phone login: sends mode, login_token, operator and gyuid to the same
            // user/login endpoint as password login, without the init config values. login_token
            // is dropped only from the logged copy.
            JSONObject postData = new JSONObject();
            postData.put("mode", mode);
            postData.put("login_token", loginToken);
            postData.put("operator", operator);
            postData.put("gyuid", gyuid);
            // common_sdk_parms
            getCommonsdkParms(postData);
            // 日志中不输出登录token
            JSONObject logData = new JSONObject(postData.toString());
            logData.remove("login_token");
            JalvaLiaLogger.d("phoneAutoLogin params: " + logData.toString());
            String url = getDataUrl(postData.toString(), "user", "login", false);
            JalvaLiaLogger.d("phoneLoginAuth url: " + url);
            return url;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 发送验证码
     */
    public String sendCode(int pos, String phone) {
        // 拼接postData
        try {
            // pos is forwarded unchanged beside the phone; the endpoint is ct send_code with no
            // ac.
            JSONObject postData = new JSONObject();
            postData.put("phone", phone);
            postData.put("pos", pos);

            // common_sdk_parms
            getCommonsdkParms(postData);
            JalvaLiaLogger.d("send code params: " + postData.toString());
            String url = getDataUrl(postData.toString(), "send_code", "", false);
            JalvaLiaLogger.d("send code url: " + url);
            return url;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * 绑定手机号
     * 
     * @param phone
     * @param code
     * @param codeSign
     * @param codeTimeout
     */
    public String bindPhone(String phone, String code, String codeSign, String codeTimeout) {
        // 拼接postData
        JSONObject postData = new JSONObject();
        // Uses the current session's sessionId as user_id. The catch covers any Exception, so with
        // no session the NullPointerException is printed and an empty string is returned.
        try {
            postData.put("user_id", CallbackResultService.mSession.sessionId);
            postData.put("phone", phone);
            postData.put("code", code);
            postData.put("code_sign", codeSign);
            postData.put("code_timeout", codeTimeout);

            // common_sdk_parms
            getCommonsdkParms(postData);

            String url = getDataUrl(postData.toString(), "user", "bind_phone", false);
            JalvaLiaLogger.d("bind_phone url = " + url);
            return url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 添加实名认证(pos、user_id、real_name、id_number、is_cp)
     * 
     * @param pos
     * @param user_id 用户id
     * @param real_name 真实姓名
     * @param id_number 身份证号
     * @param is_cp
     * @return
     */
    public String addRealName(int pos, String user_id, String real_name, String id_number, String is_cp) {
        // 拼接postData
        try {
            // Builds the real-name request for ct user, ac real_name; pos and is_cp are passed
            // through as given.
            JSONObject postData = new JSONObject();
            postData.put("user_id", user_id);// 用户id
            postData.put("real_name", real_name);// 真实姓名
            postData.put("id_number", id_number);// 身份证号
            postData.put("pos", pos);
            postData.put(" is_cp", is_cp);

            // common_sdk_parms
            getCommonsdkParms(postData);
            JalvaLiaLogger.d("add real name params: " + postData.toString());
            String url = getDataUrl(postData.toString(), "user", "real_name", false);
            JalvaLiaLogger.d("add real name url: " + url);
            return url;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /***
     * 上报在线时长
     * 
     * @param user_id
     * @param game_id
     * @param online_time
     * @return
     */
    public String uploadAccountTimes(String user_id, String game_id, long online_time) {
        // 拼接postData
        try {
            // online_time is sent as the long given, in the caller's unit, to ct user, ac
            // user_online_time.
            JSONObject postData = new JSONObject();
            postData.put("user_id", user_id);
            postData.put("game_id", game_id);
            postData.put("online_time", online_time);

            // common_sdk_parms
            getCommonsdkParms(postData);
            String url = getDataUrl(postData.toString(), "user", "user_online_time", false);
            JalvaLiaLogger.d("uploadAccountTimes url: " + url);
            return url;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    // 发送菜单统计
    public void sendMenuLog() {
        // Sends the stored menu statistics with the session id as user_id, or 0 when there is no
        // session. Nothing is sent when the menu log is empty. The request uses the log base URL
        // and log type 3, so a reply makes the handler call LogUtil.resetMenulog.
        try {
            JSONObject params = new JSONObject();
            params.put("user_id", CallbackResultService.mSession != null ? CallbackResultService.mSession.sessionId : 0);
            JalvaLiaLogger.d("send menu log request", "sendLog");
            String menuLog = LogUtil.getMenuLog(mContext);
            params.put("statistics", menuLog);
            if (TextUtils.isEmpty(menuLog))
                return;
            getCommonsdkParms(params);
            String url = getDataUrl(params.toString(), "log", "menu_log", true);
            JalvaLiaLogger.d("send menu log url: " + url, "sendLog");
            getHttpRequest(3, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 发送浮标统计
    public void sendFloatViewLog() {
        // Works like sendMenuLog but for float-view statistics, which are generated with the
        // firstSend flag. Log type 1 makes the handler reset the float-view log and clear
        // firstSend after a reply.
        try {
            JSONObject params = new JSONObject();
            params.put("user_id", CallbackResultService.mSession != null ? CallbackResultService.mSession.sessionId : 0);
            JalvaLiaLogger.d("send float view log request", "sendLog");
            String floatViewLog = LogUtil.generateFloatViewLog(firstSend, mContext);
            if (TextUtils.isEmpty(floatViewLog))
                return;
            params.put("statistics", floatViewLog);
            getCommonsdkParms(params);
            JalvaLiaLogger.d("send float view log params: " + params.toString(), "sendLog");
            String url = getDataUrl(params.toString(), "log", "buoy_log", true);
            JalvaLiaLogger.d("send float view log url: " + url, "sendLog");
            getHttpRequest(1, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a registration event, with mode sent as type, to log/sdk_user_reg_log. Log type 0
     * matches no handler branch, so the reply is only logged and nothing is reset.
     */
    public void userRegLog(String user_id, int mode) {
        try {
            JSONObject params = new JSONObject();
            params.put("user_id", user_id);
            params.put("type", mode);
            getCommonsdkParms(params);
            String url = getDataUrl(params.toString(), "log", "sdk_user_reg_log", true);
            JalvaLiaLogger.d("send float view log url: " + url, "lm_sdk");
            getHttpRequest(0, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 发送登陆注册统计
    public void sendLoginRegisterLog() {
        // Sends the login and registration step statistics with user_id fixed at 0, and adds the
        // init config values when present. The method returns early when the log is empty; log
        // type 2 resets the log after a reply.
        try {
            JSONObject params = new JSONObject();
            JalvaLiaLogger.d("send login register log request");
            params.put("user_id", 0);
            String loginRegisterLog = LogUtil.generateLoginRegisterLog(mContext);
            if (TextUtils.isEmpty(loginRegisterLog))
                return;
            params.put("statistics", loginRegisterLog);
            if (CallbackResultService.initResult != null) {
                params.put("phone_login_cfg", CallbackResultService.initResult.getPhoneLoginCfg());
                params.put("reg_auto_passwd_cfg", CallbackResultService.initResult.getRegAutoPwdCfg());
                params.put("reg_ui_cfg", CallbackResultService.initResult.getRegUiCfg());
            }
            getCommonsdkParms(params);
            JalvaLiaLogger.d("send login register log params: " + params.toString() + " sendLog");
            String url = getDataUrl(params.toString(), "log", "reg_step_log", true);
            JalvaLiaLogger.d("send login register log url: " + url + " sendLog");
            getHttpRequest(2, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 发送公告统计
    public void sendNoticeLog(int noticeType, String noticeId, String userId) {
        // Sends one notice event to log/notice_log with log type 0, so nothing is reset on reply.
        try {
            JSONObject params = new JSONObject();
            JalvaLiaLogger.d("send notice log request");
            params.put("user_id", userId);
            params.put("notice_id", noticeId);
            params.put("type", noticeType);
            getCommonsdkParms(params);
            JalvaLiaLogger.d("send notice log params: " + params.toString() + " sendLog");
            String url = getDataUrl(params.toString(), "log", "notice_log", true);
            JalvaLiaLogger.d("send notice log url: " + url + " sendLog");
            getHttpRequest(0, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取广告信息
     */
    public String getAdInfo(String packageId, String pf_game_id) {
        // Builds the same request as init (ct init with the common fields) and likewise stores the
        // ids in the static fields first.
        fromId = packageId;
        gameId = pf_game_id;

        // 拼接postData
        JSONObject postData = new JSONObject();
        // common_sdk_parms
        getCommonsdkParms(postData);
        JalvaLiaLogger.d("init params: " + postData.toString());
        String url = getDataUrl(postData.toString(), "init", "", false);
        JalvaLiaLogger.d("init url: " + url);
        return url;
    }

    /**
     * 获得用户数据信息
     * 
     * @return
     */
    public String getUserInfo(String user_id) {
        // 拼接postData
        try {
            // Requests the data for the given user id from ct user, ac user_info; any Exception
            // yields an empty string.
            JSONObject postData = new JSONObject();
            postData.put("user_id", user_id);

            // common_sdk_parms
            getCommonsdkParms(postData);
            String url = getDataUrl(postData.toString(), "user", "user_info", false);
            JalvaLiaLogger.d("getUserInfo url: " + url);
            return url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 下单前校验
     * 
     * @param chargeMoney
     */
    public String chargeCheck(int chargeMoney, String user_id) {
        // 拼接postData
        try {
            // Pre-order check sent to ct user, ac charge_check, with chargeMoney as the int given.
            JSONObject postData = new JSONObject();
            postData.put("user_id", user_id);
            postData.put("charge_money", chargeMoney);

            // common_sdk_parms
            getCommonsdkParms(postData);
            String url = getDataUrl(postData.toString(), "user", "charge_check", false);
            JalvaLiaLogger.d("charge_check url: " + url);
            return url;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 保存用户数据到当前会话，并同步到数据库
     * 
     * @param ctxSrc 区别调用来源方式
     * @param result 用户数据
     */
    public void saveData(int ctxSrc, String result) {
        // Parses the reply JSON into a User and copies its fields into a new Session. That session
        // replaces CallbackResultService.mSession and is then persisted on a pool thread. A null
        // result is ignored; if parsing or any getter throws, the exception is printed and the
        // current session stays as it was. ctxSrc only matters when it is 6, which marks the
        // session for auto login.
        if (result == null)
            return;

        try {
            User userTemp = User.parseJson(result);

            Session sessionTemp = new Session();
            // mMobile 登录凭证
            sessionTemp.mobile = userTemp.getPhone();
            // "邮箱"
            sessionTemp.email = userTemp.getEmail();
            // sessionId 登录凭证
            sessionTemp.sessionId = userTemp.getUid();
            // mSign 登录凭证签名
            sessionTemp.sign = userTemp.getSign();
            // 时间戳
            sessionTemp.timestamp = userTemp.getTimestamp();
            // mOldId 旧的用户ID
            sessionTemp.oldId = userTemp.getOld_uid();
            // mUserName 用户名
            sessionTemp.userName = userTemp.getName();
            // mPassword
            sessionTemp.password = userTemp.getPassword();

            // 限制性说明
            // 充值限制
            sessionTemp.chargeLimit = userTemp.getChargeLimit();
            // RealName 实名认证
            sessionTemp.realNameStatus = userTemp.getRealNameStatus();
            // login_real_name_cfg 实名配置
            sessionTemp.loginRealNameCfg = userTemp.getLoginRealNameCfg();
            // 风险提示配置
            sessionTemp.riskTipsCfg = userTemp.getRiskTipsCfg();
            // 充值限制配置
            sessionTemp.chargeLimitViewCfg = userTemp.getChargeLimitViewCfg();
            // gm_url
            sessionTemp.gmUrl = userTemp.getGmUrl();
            // age
            sessionTemp.age = userTemp.getAge();

            // gameId comes from the static field, not from the reply, so it reflects the last init
            // or getAdInfo.
            sessionTemp.gameId = gameId;
            // 游客
            sessionTemp.isVisitor = userTemp.getIsVisitor();

            if (ctxSrc == 6) {
                // 是否自动登录 1为自动登录
                sessionTemp.autoLogin = 1;
            }

            // The in-memory session is replaced before syncSession runs, so readers see the new
            // user at once while the file and database writes finish later.
            CallbackResultService.mSession = sessionTemp;
            // 向数据库保存用户数据
            syncSession(sessionTemp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向线程池提交了一个任务，将session保存到数据库中
     * 
     * @param session
     */
    public void syncSession(final Session session) {
        // Runs on ThreadManager's pool, off the caller's thread. The copy on external storage is
        // written before the database update.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                UserDataBase database = UserDataBase.getInstance(mContext);
                saveUserDataSdkcard(session);
                // 更新或加入数据库
                database.update(session);
            }
        });
    }

    /**
     * 保存一下用户的信息到SDKcard上
     * 
     * @param user 当前的用户
     */
    private void saveUserDataSdkcard(Session user) {
        // Does nothing unless external storage reports MEDIA_MOUNTED. Only the session's user
        // name, password and phone go into the UserInfo, saved through UserFileUtil at
        // FileUtil.INFO_DIR plus USER.DAT.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!sdCardExist) {
            return;
        }

        UserInfo userInfo = new UserInfo(user.userName, user.password);
        userInfo.setPhone(user.mobile);
        String path = FileUtil.INFO_DIR + "USER.DAT";
        JalvaLiaLogger.d("保存到=" + path);
        UserFileUtil userDataUtil = UserFileUtil.getInstance(path);
        userDataUtil.saveUser(userInfo, mContext);
    }

    // 加载网络图片
    public void getNetBitmap(final String url, final ImageView imageView) {
        // Shows a remote image in imageView, using mapBitmaps as a cache; an empty URL returns at
        // once. The lookup or download runs on a pool thread and posts its result to a handler.
        // That handler uses the no-argument constructor, so it binds to the calling thread's
        // Looper, and this method must be called from a thread that has one, such as the main
        // thread.
        if (TextUtils.isEmpty(url))
            return;
        final Handler bitHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // what 1 carries a freshly downloaded bitmap inside the bundle.
                if (msg.what == 1) {
                    Bundle data = msg.getData();
                    String urlS = data.getString("url");
                    Bitmap bitmap = data.getParcelable("bitmap");
                    imageView.setImageBitmap(bitmap);
                } else if (msg.what == 2) {
                    // what 2 is a cache hit: only the URL is sent, and the bitmap is read back
                    // from mapBitmaps.
                    Bundle data = msg.getData();
                    String urlS = data.getString("url");
                    if (mapBitmaps.containsKey(urlS)) {
                        imageView.setImageBitmap(mapBitmaps.get(urlS));
                    }
                }

            }

        };

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("url", url);
                // A cached bitmap sets what to 2. On a miss, bitmap stays null and the download
                // branch below sets what to 1.
                if (mapBitmaps != null && mapBitmaps.containsKey(url)) {
                    bitmap = mapBitmaps.get(url);
                    msg.what = 2;
                }

                if (bitmap == null) {
                    // getNetBitmap(String) falls back to a bundled drawable when downloading
                    // fails, and that fallback is cached under this URL too, so later calls reuse
                    // it without downloading again.
                    bitmap = getNetBitmap(url);
                    msg.what = 1;
                    data.putParcelable("bitmap", bitmap);
                    mapBitmaps.put(url, bitmap);
                }

                // A message is only sent when a bitmap exists.
                if (bitmap != null) {
                    msg.setData(data);
                    msg.obj = imageView;
                    bitHandler.sendMessage(msg);
                }
            }
        });
    }

    // 加载网络图片
    public void getNetBitmap(final String defaultUrl, final String clickUrl, final ImageView imageView) {
        // Builds a two-state image from a default and a click bitmap, loaded by two separate pool
        // tasks; both URLs must be non-empty. The handler keeps each bitmap in its own field
        // across messages. It sets the drawable from Utils.getStateListDrawable only once both
        // have arrived, in either order. The same Looper requirement applies as for the
        // single-image loader.
        if (TextUtils.isEmpty(defaultUrl) || TextUtils.isEmpty(clickUrl))
            return;
        final Handler bitHandler = new Handler() {

            Bitmap defaultBitmap;
            Bitmap clickBitmap;

            @Override
            public void handleMessage(Message msg) {

                // Codes 1 and 2 deliver the default bitmap, downloaded or cached; codes 3 and 4
                // deliver the click bitmap the same way.
                if (msg.what == 1) {
                    Bundle data = msg.getData();
                    defaultBitmap = data.getParcelable("defaultBitmap");
                } else if (msg.what == 2) {
                    Bundle data = msg.getData();
                    String urlS = data.getString("defaultUrl");
                    if (mapBitmaps.containsKey(urlS)) {
                        defaultBitmap = mapBitmaps.get(urlS);
                    }
                } else if (msg.what == 3) {
                    Bundle data = msg.getData();
                    clickBitmap = data.getParcelable("clickBitmap");
                } else if (msg.what == 4) {
                    Bundle data = msg.getData();
                    String urlS = data.getString("clickUrl");
                    if (mapBitmaps.containsKey(urlS)) {
                        clickBitmap = mapBitmaps.get(urlS);
                    }
                }

                // Until both fields are set, a message only stores its bitmap; whichever arrives
                // second triggers the drawable.
                if (defaultBitmap != null && clickBitmap != null) {
                    imageView.setImageDrawable(Utils.getStateListDrawable(mContext, defaultBitmap, clickBitmap));
                }
            }

        };

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("defaultUrl", defaultUrl);
                // Default-image task: what 2 on a cache hit, otherwise download and what 1.
                if (mapBitmaps != null && mapBitmaps.containsKey(defaultUrl)) {
                    bitmap = mapBitmaps.get(defaultUrl);
                    msg.what = 2;
                }

                if (bitmap == null) {
                    bitmap = getNetBitmap(defaultUrl);
                    msg.what = 1;
                    data.putParcelable("defaultBitmap", bitmap);
                    mapBitmaps.put(defaultUrl, bitmap);
                }

                if (bitmap != null) {
                    msg.setData(data);
                    msg.obj = imageView;
                    bitHandler.sendMessage(msg);
                }
            }
        });

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("clickUrl", clickUrl);
                // Click-image task, mirroring the one above with codes 4 and 3 and the clickUrl
                // and clickBitmap keys.
                if (mapBitmaps != null && mapBitmaps.containsKey(clickUrl)) {
                    bitmap = mapBitmaps.get(clickUrl);
                    msg.what = 4;
                }

                if (bitmap == null) {
                    bitmap = getNetBitmap(clickUrl);
                    msg.what = 3;
                    data.putParcelable("clickBitmap", bitmap);
                    mapBitmaps.put(clickUrl, bitmap);
                }

                if (bitmap != null) {
                    msg.setData(data);
                    msg.obj = imageView;
                    bitHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 根据URL链接转化成bitmap
     * 
     * @param url 网络请求链接
     * @return 返回一个bitmap对象
     */
    public Bitmap getNetBitmap(String url) {
        // Downloads and decodes an image, trying at most twice with a 5000 ms read timeout, and
        // disconnects after each attempt. The finally block returns as soon as a stream was opened
        // and closed, with whatever decodeStream produced. A second attempt therefore happens only
        // when no stream was obtained or closing it threw.
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        InputStream is = null;
        for (int i = 0; i < 2; i++) {
            try {
                URL url1 = new URL(url);
                connection = (HttpURLConnection) url1.openConnection();
                connection.setReadTimeout(5000);
                is = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                // 流关闭成功即返回当前结果，否则进入下一次尝试
                if (is != null) {
                    try {
                        is.close();
                        return bitmap;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (bitmap == null) {
            Resources mResources = mContext.getResources();
            // When the loop ends without a bitmap, the drawable named lmsdk_cat is looked up by
            // name in this app's package and converted to a bitmap.
            int id = mResources.getIdentifier("lmsdk_cat", "drawable", mContext.getPackageName());
            bitmap = drawableToBitamp(mResources.getDrawable(id));
        }
        return bitmap;
    }

    /**
     * The cast means a drawable of any type other than BitmapDrawable throws ClassCastException
     * here.
     */
    private Bitmap drawableToBitamp(Drawable drawable) {
        BitmapDrawable bd = (BitmapDrawable) drawable;
        return bd.getBitmap();
    }

    /**
     * Reads the stream as text line by line and joins the lines with no separator, so a body of
     * "{" and "\"a\":1}" on two lines becomes "{\"a\":1}". A null stream or a read error gives an
     * empty string, and the reader and stream are both closed before returning.
     */
    protected String readJsonData(InputStream bis) {
        if (bis == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(bis));
        String line = null;
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        } finally {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Appends each entry as key=value, with '?' before the first pair and '&' before the rest;
     * empty or null values become empty strings. The order follows HashMap iteration rather than
     * insertion, so ct, ac, p and ts can appear in any order in the query.
     */
    protected String getUrl(HashMap<String, String> gets, boolean isLog) {
        String baseUrl;
        if (isLog) {
            baseUrl = PolymerUrls.getInstance().getBaseUrl(6);
        } else {
            baseUrl = PolymerUrls.getInstance().getBaseUrl(4);
        }

        if (gets != null) {
            StringBuffer sb = null;
            for (String key : gets.keySet()) {
                String value = gets.get(key);
                if (TextUtils.isEmpty(value))
                    value = "";
                if (sb == null) {
                    sb = new StringBuffer();
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                sb.append(key).append("=").append(value);
            }

            baseUrl += sb.toString();
        }

        return baseUrl;
    }

    /**
     * 检测网络是否可用
     * 
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // True only when there is an active network that is connected or connecting.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * 判断是否是cmwap
     * 
     * @return
     */
    private static boolean isCmwapType(Context context) {
        boolean flag = false;
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        String typeName = "";
        // 获取网络连接管理的对象
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        typeName = info.getExtraInfo();
        if (typeName == null) {
            return false;
        } else {
            if ("cmwap".equalsIgnoreCase(typeName) || "3gwap".equalsIgnoreCase(typeName)
                    || "uniwap".equalsIgnoreCase(typeName)) {
                flag = true;
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 获取当前网络类型名称
     * 
     * @return 附加信息不为空时返回附加信息，否则返回类型名；没有网络时返回 null
     */
    // NetworkInfo对象包含网络连接的所有信息
    public static String getNetworkTypeName(Context context) {
        // Returns null when there is no active network; otherwise returns the network's extra info
        // when non-empty, else its type name.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info == null) {// 没有网络
            return null;
        } else {
            String extraInfo = info.getExtraInfo();
            if (extraInfo != null && extraInfo.length() > 0) {
                return extraInfo;
            }

            return info.getTypeName();
        }
    }

    /**
     * 发送红点请求
     * 
     * @param logType
     * @param url
     */
    private void getHttpRequest(final int logType, String url) {
        // Sends the URL as a GET through HttpRequestManager and passes any non-empty reply to the
        // main-thread handler, with logType as what. The reply body is not inspected, so the reset
        // for types 1 to 3 follows any non-empty response. Errors and empty replies are dropped,
        // which leaves the stored log in place for a later send.
        JalvaLiaLogger.d("RedDotTimerTask url=" + url);
        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.GET, url, new ResponseListener<String>() {
            @Override
            public void onResponse(String result) {
                JalvaLiaLogger.d("RedDotTimerTask result=" + result);
                if (TextUtils.isEmpty(result))
                    return;

                Message msg = new Message();
                msg.obj = result;
                msg.what = logType;
                handler.sendMessage(msg);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(Exception error) {

            }
        });
    }

    // 解密返回结果
    public String decryptResponseResult(String result) throws JSONException {
        // Expects a reply shaped as {"data":{"d":...,"ts":...}} and throws JSONException when any
        // of these is missing. The key is rebuilt from the reply's ts with the same MD5, doubling
        // and getEvenStr steps as getDataUrl, and d is decrypted with it.
        JSONObject js = new JSONObject(result);
        JSONObject dataJs = js.getJSONObject("data");
        String postResult = dataJs.getString("d");

        String decryptResult = "";
        // 获取密钥
        String timestamp = dataJs.getString("ts");
        String md5 = EncoderUtil.encodeByMD5(timestamp);
        String secret = StrUtil.getEvenStr(md5 + md5);

        // 解密返回显示
        decryptResult = Encryption.decrypt(postResult, secret);
        JalvaLiaLogger.d("decrypt result: " + decryptResult);
        return decryptResult;
    }

    // 日志发送结果处理，返回码为0时重置对应日志
    private void dealLogSendResult(int logType, String result) {
        if (TextUtils.isEmpty(result))
            return;

        try {
            JalvaLiaLogger.d(result, "sendLog");
            JSONObject obj = new JSONObject(result);
            if ("0".equals(obj.getString("code"))) {
                if (logType == 1) {
                    LogUtil.resetFloatViewLog(mContext);
                    firstSend = false;
                } else if (logType == 2) {
                    LogUtil.resetLoginRegisterLog(mContext);
                } else if (logType == 3) {
                    LogUtil.resetMenulog(mContext);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 发送日志操作后
    final Handler handler = new Handler(Looper.getMainLooper()) {
        // Bound to the main Looper, so log resets and the red-dot callback run on the main thread
        // whatever thread the response came from. what is the log type from getHttpRequest; 0 and
        // other values without a case fall through the switch.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            JalvaLiaLogger.d("sdk_dot", result + ",type:" + msg.what);

            switch (msg.what) {
            case 1:// 浮标日志发送成功后的操作
                LogUtil.resetFloatViewLog(mContext);
                firstSend = false;
                break;
            case 2:// 登陆注册日志发送成功后的操作
                LogUtil.resetLoginRegisterLog(mContext);
                break;
            case 3:// 菜单日志发送成功后的操作
                LogUtil.resetMenulog(mContext);
                break;
            case 4:// 更新红点
                if (mCallback != null) {
                    // An empty reply reports no dots at all.
                    if (TextUtils.isEmpty(result)) {
                        mCallback.onFinish(false, false);
                        break;
                    }

                    // Reads the object keyed by gameId and compares its tweet and package values
                    // with those stored in preferences. A larger value sets that dot and stores
                    // the new value, so each increase shows the dot once: stored tweet 100 and
                    // reply 120 give tweetDot true and store 120, and a repeated 120 gives false.
                    // On a parse error, any dot not yet set stays false, and onFinish still runs.
                    boolean packageDot = false;
                    boolean tweetDot = false;
                    try {
                        JSONObject json = new JSONObject(result);
                        JSONObject object = json.getJSONObject(gameId);
                        JalvaLiaLogger.e("sdk_dot", object + "---dot");
                        long tweet = object.getLong("tweet");
                        long packageTime = object.getLong("package");
                        long hisTweet = SpUtils.getLongValue(mContext, "tweet_time");
                        long hisPackage = SpUtils.getLongValue(mContext, "package_time");
                        if (tweet > hisTweet) {
                            tweetDot = true;
                            SpUtils.setLongValue(mContext, "tweet_time", tweet);
                        }
                        if (packageTime > hisPackage) {
                            packageDot = true;
                            SpUtils.setLongValue(mContext, "package_time", packageTime);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mCallback.onFinish(tweetDot, packageDot);
                }
                break;
            }

        }
    };

    // 解析data中的数据
    public String parseJsonData(String result) {
        // Same decryption as decryptResponseResult, but it does not throw. It returns null when
        // the reply has no data key, and also when parsing or decrypting throws; those exceptions
        // are caught.
        String decryptResult = null;
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.has("data")) {
                String postResult = obj.getJSONObject("data").getString("d");
                String md5 = EncoderUtil.encodeByMD5(obj.getJSONObject("data").getString("ts"));
                String jkey = StrUtil.getEvenStr(md5 + md5);
                decryptResult = Encryption.decrypt(postResult, jkey);
                JalvaLiaLogger.d("parseJsonData = " + decryptResult);
            }
        } catch (JSONException e) {
            JalvaLiaLogger.d("parseJsonData exception ");
            e.printStackTrace();
        } catch (Throwable e) {
            // 其他异常忽略，返回当前结果
        }
        return decryptResult;
    }
}
