/*
 * Adapter that implements H5SdkInterface by forwarding game requests and lifecycle events to the
 * FusionCommonSdk singleton, copying H5 parameter objects into their Fusion counterparts where
 * needed. getUrl first reads the config to build the game-URL endpoint, then fetches the URL on a
 * worker thread, reads the sdk_ver and support_logout query flags, and reports through the
 * SdkCallback. add saves the listener and starts Fusion initialisation, relaying every Fusion
 * event back to it. init re-runs add only when getUrl has turned on fast init and no
 * initialisation is pending, so the three shared fields tie getUrl, add and init together.
 */
package com.jalvalia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.game.base.lib.H5SdkInterface;
import com.game.base.lib.ISdkListener;
import com.game.base.lib.IdentifyCallback;
import com.game.base.lib.PayParams;
import com.game.base.lib.SdkCallback;
import com.game.base.lib.UserExtraData;
import com.evtalix.sdk.H5GameActivity;
import com.evtalix.sdk.utils.LMH5GameLogger;
import com.evtalix.sdk.utils.UrlParseUtil;
import com.jalvalia.sdk.bean.H5UrlResult;
import com.jalvalia.sdk.common.Constants;

import fusion.lm.communal.bean.CheckRealNameInfo;
import fusion.lm.communal.primary.listenercallbacks.RealNameCallback;
import fusion.lm.communal.urlRequest.PolymerApiUtil;
import fusion.lm.communal.utils.various.JalvaLiaLogger;
import fusion.lm.communal.utils.various.PropertiesUtil;
import fusion.lm.means.callback.FusionsdkListener;
import fusion.lm.means.proxy.FusionCommonSdk;
import fusion.lm.means.proxy.FusionPayParams;
import fusion.lm.means.proxy.FusionUserExtraData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class SdkController implements H5SdkInterface {

    /**
     * Set to true only in getUrl, when the game URL carries sdk_ver=1.1; nothing here resets it,
     * and init requires it before re-initialising.
     */
    private boolean bInitFast = false;
    /**
     * True from the start of add's FusionInit call until initSuc or initFailed arrives; init
     * checks it so a pending initialisation is not started twice.
     */
    private boolean isGoingInit = false;
    /**
     * Listener from the most recent add call; init reuses it, so init does nothing until add has
     * run once with a non-null listener.
     */
    ISdkListener mISdkListener;
    /**
     * Base endpoint read from the lm_sdk_url property by getAuthURL; it stays empty if the config
     * could not be read.
     */
    private String BASIC_GAMECENTER_URL = "";

    @Override
    public void getUrl(final Activity activity, final SdkCallback callback) {
        // Runs synchronously before the thread starts, so Constants.GET_GAME_URL is already set
        // when the worker thread reads it.
        getAuthURL(activity);
        // The request and the callback both run on this new thread, not on the caller's thread;
        // code in the callback that touches the UI must switch threads itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> paramsMap = new HashMap<String, String>();
                // shell_id is the app's versionCode as a string, or "1" when the package lookup
                // fails.
                paramsMap.put("shell_id", getVersionName(activity));
                // Blocking call whose response is parsed into H5UrlResult; it runs here so the
                // caller's thread is not held while it waits.
                H5UrlResult result = (H5UrlResult) PolymerApiUtil.postNafCommonApi(
                        Constants.CHANNEL_NAME,
                        Constants.CHANNEL_ID,
                        Constants.GET_GAME_URL,
                        paramsMap,
                        H5UrlResult.class);
                // A null response and a response with an empty app_game_url both fall through to
                // the failure branch with code 0.
                String url = result == null ? null : result.getApp_game_url();
                if (!TextUtils.isEmpty(url)) {
                    // The parsed query parameters are only logged, one entry per key, and then
                    // checked for the two flags below.
                    Map<String, String> urlParams = UrlParseUtil.getUrlParams(url);
                    Iterator iterator = urlParams.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        LMH5GameLogger.i("URL " + entry.getKey() + "  :  " + entry.getValue());
                    }
                    //sdk_ver为1.1时启用快速初始化
                    if ((urlParams.get("sdk_ver") != null) && (urlParams.get("sdk_ver").equals("1.1"))) {
                        LMH5GameLogger.i("URL sdk_ver: 1.1 is init Fast");
                        bInitFast = true;
                    } else {
                        LMH5GameLogger.d("不包含该字符串：" + "sdk_ver");
                    }
                    //support_logout为false时不支持登出，其余情况默认支持
                    boolean supportLogout = true;
                    // Only the exact lowercase value counts: support_logout=false gives false,
                    // while FALSE, an empty value or no parameter at all leave it true.
                    if ((urlParams.get("support_logout") != null) && (urlParams.get("support_logout").equals("false"))) {
                        LMH5GameLogger.i("URL support_logout: false");
                        supportLogout = false;
                    } else {
                        LMH5GameLogger.d("不包含该字符串：" + "support_logout");
                    }
                    //回调参数
                    if (callback != null) {
                        // The success payload is JSON with both values as strings, for example
                        // {"url":"<game url>","support_logout":"false"}; %b writes the boolean as
                        // the text true or false.
                        callback.callback(1,
                                String.format(Locale.CHINA,
                                        "{\"url\":\"%s\",\"support_logout\":\"%b\"}",
                                        url,
                                        supportLogout));
                    }
                } else {
                    LMH5GameLogger.d("h5游戏链接获取为空");
                    if (callback != null) {
                        // Failure is reported as code 0 with a fixed message, and no URL is
                        // included.
                        callback.callback(0, "{\"msg\":\"获取游戏地址失败\"}");
                    }
                }
            }
        }).start();
    }

    /**
     * Reads the config properties; when they load, the base URL is stored and the shared
     * Constants.GET_GAME_URL becomes base + "?ct=h5&ac=get_h5url". When they do not load, only an
     * error is logged and GET_GAME_URL keeps its previous value.
     */
    private void getAuthURL(Activity activity) {
        Properties propertie = PropertiesUtil.getInstance().readProperties(activity);
        if (propertie == null) {
            JalvaLiaLogger.e("lm_sdk_config is null!");
        } else {
            // getProperty returns null for a missing key, and string concatenation then yields
            // "null?ct=h5&ac=get_h5url" on the next line.
            BASIC_GAMECENTER_URL = propertie.getProperty("lm_sdk_url");
            Constants.GET_GAME_URL = BASIC_GAMECENTER_URL + "?ct=h5&ac=get_h5url";
            JalvaLiaLogger.e("lm_sdk_config config: lm_sdk_url: " + BASIC_GAMECENTER_URL);
        }
    }

    /**
     * Saves the listener for init, then either reports success at once, because the activity is
     * already initialised, or starts FusionInit and forwards every Fusion callback to this call's
     * listener, skipping any callback when the listener is null.
     */
    @Override
    public void add(final H5GameActivity activity, final ISdkListener listener) {
        mISdkListener = listener;

        //已经初始化成功，直接返回成功
        if (activity.isInitSuccess()) {
            // The early return passes a null message, makes no Fusion call and leaves isGoingInit
            // unchanged.
            if (listener != null) {
                listener.initSuc(null);
            }
            return;
        }

        //标记正在初始化
        isGoingInit = true;

        //渠道SDK初始化接口
        FusionCommonSdk.getInstance().FusionInit(activity, new FusionsdkListener() {
            @Override
            public void initSuc(String s) {
                //初始化结束
                isGoingInit = false;

                if (listener != null) {
                    listener.initSuc(s);
                }
            }

            @Override
            public void initFailed(String s) {
                //初始化结束
                isGoingInit = false;

                if (listener != null) {
                    listener.initFailed(s);
                }
            }

            // Login, logout, pay, exit, ad and generic result events pass through unchanged; only
            // the two init outcomes change local state.
            @Override
            public void onLoginSuc(String s) {
                if (listener != null) {
                    listener.onLoginSuc(s);
                }
            }

            @Override
            public void onLoginFailed(String s) {
                if (listener != null) {
                    listener.onLoginFailed(s);
                }
            }

            @Override
            public void onLogout(boolean b) {
                if (listener != null) {
                    listener.onLogout(b);
                }
            }

            @Override
            public void onPaySuc(String s) {
                if (listener != null) {
                    listener.onPaySuc(s);
                }
            }

            @Override
            public void onPayFail(String s) {
                if (listener != null) {
                    listener.onPayFail(s);
                }
            }

            @Override
            public void onExit() {
                if (listener != null) {
                    listener.onExit();
                }
            }

            @Override
            public void onAdVideo(String s) {
                // The ad payload is logged before it is forwarded.
                LMH5GameLogger.d("add onAdVideo" + s);
                if (listener != null) {
                    listener.onAdVideo(s);
                }
            }

            @Override
            public void onResult(int i, String s) {
                if (listener != null) {
                    listener.onResult(i, s);
                }
            }

        });
    }

    /**
     * Re-initialises only when all three conditions hold: add has stored a listener, getUrl has
     * turned on fast init, and no initialisation is pending. In every other case it does nothing.
     * Even when it calls add, add returns success at once if the activity already reports init
     * success.
     */
    @Override
    public void init(final H5GameActivity activity) {
        //已设置监听时才可能重新初始化
        if (mISdkListener != null) {
            //如果启用了快速初始化
            if (bInitFast) {
                //如果没有在初始化中
                if (!isGoingInit) {
                    //就初始化
                    add(activity, mISdkListener);
                }
            }
        }
    }

    @Override
    public void exit(Activity activity) {
        // Exit, login and logout hand the activity straight to the Fusion singleton and change no
        // local state.
        FusionCommonSdk.getInstance().FusionExit(activity);
    }

    @Override
    public void login(Activity activity) {
        FusionCommonSdk.getInstance().FusionLogin(activity);
    }

    @Override
    public void logout(Activity activity, boolean isLogout) {
        LMH5GameLogger.e("h5 logout");
        // The isLogout flag is passed through unchanged; the outcome comes back through the
        // onLogout relay set up in add.
        FusionCommonSdk.getInstance().FusionLogout(activity, isLogout);
    }

    @Override
    public void submitData(Activity activity, UserExtraData userExtraData) {
        // userExtraData must not be null: the log line accepts null, but the first getter call
        // below throws.
        LMH5GameLogger.d("submit data params=" + userExtraData);
        // Copies the fields one by one into the Fusion type; setter and getter names match except
        // where the value is converted to a string.
        FusionUserExtraData data = new FusionUserExtraData();
        data.setDataType(userExtraData.getDataType());
        data.setBanlance(userExtraData.getBanlance());
        data.setFriendShip(userExtraData.getFriendShip());
        data.setHonor_id(userExtraData.getHonor_id());
        data.setHonor_name(userExtraData.getHonor_name());
        // Concatenating with an empty string turns the value into text, so a party id of 42
        // becomes "42"; power and professionId are converted the same way.
        data.setPartyId("" + userExtraData.getPartyId());
        data.setPartyName(userExtraData.getPartyName());
        data.setPartyRoleId(userExtraData.getPartyRoleId());
        data.setPartyRoleName(userExtraData.getPartyRoleName());
        data.setPayTotal(userExtraData.getPayTotal());
        data.setPower("" + userExtraData.getPower());
        data.setProfession(userExtraData.getProfession());
        data.setProfessionId("" + userExtraData.getProfessionId());
        data.setRemainCoinNum(userExtraData.getRemainCoinNum());
        data.setRoleCreateTime(userExtraData.getRoleCreateTime());
        data.setRoleGender(userExtraData.getRoleGender());
        data.setRoleId(userExtraData.getRoleId());
        data.setRoleLevel(userExtraData.getRoleLevel());
        data.setRoleLevelUpTime(userExtraData.getRoleLevelUpTime());
        data.setRoleName(userExtraData.getRoleName());
        data.setServerId(userExtraData.getServerId());
        data.setServerName(userExtraData.getServerName());
        data.setSpare(userExtraData.getSpare());
        data.setTask_id(userExtraData.getTask_id());
        data.setTask_name(userExtraData.getTask_name());
        data.setTask_status(userExtraData.getTask_status());
        data.setVip(userExtraData.getVip());
        data.setSpare(userExtraData.getSpare());
        // The copy is only sent after every field has been set, so the Fusion side sees one
        // complete record.
        FusionCommonSdk.getInstance().FusionSubmitData(activity, data);
    }

    @Override
    public void recharge(Activity activity, PayParams payParams) {
        // Straight field-by-field copy from PayParams into FusionPayParams, with no conversion or
        // validation; payParams must not be null.
        FusionPayParams params = new FusionPayParams();
        params.setBuyNum(payParams.getBuyNum());
        params.setCallBackUrl(payParams.getCallBackUrl());
        params.setExtension(payParams.getExtension());
        params.setH5PayUrl(payParams.getH5PayUrl());
        params.setOrderId(payParams.getOrderId());
        params.setPartyName(payParams.getPartyName());
        params.setPer_price(payParams.getPer_price());
        params.setProductDesc(payParams.getProductDesc());
        params.setProductId(payParams.getProductId());
        params.setProductName(payParams.getProductName());
        params.setRatio(payParams.getRatio());
        params.setRemainCoinNum(payParams.getRemainCoinNum());
        params.setRoleId(payParams.getRoleId());
        params.setRoleName(payParams.getRoleName());
        params.setRoleLevel(payParams.getRoleLevel());
        params.setServerId(payParams.getServerId());
        params.setServerName(payParams.getServerName());
        params.setSpare(payParams.getSpare());
        params.setTime(payParams.getTime());
        params.setTotalPrice(payParams.getTotalPrice());
        params.setVip(payParams.getVip());
        // No result is returned here; payment outcomes, if reported, reach the onPaySuc and
        // onPayFail relays registered in add.
        FusionCommonSdk.getInstance().FusionPay(activity, params);
    }

    @Override
    public void loadAdVideo(Activity activity) {
        // Ad results, if reported, arrive through the onAdVideo relay in add.
        FusionCommonSdk.getInstance().loadAdVideo(activity);
    }

    @Override
    public int getChannelId() {
        // The channel getters below return whatever the Fusion singleton reports; nothing is
        // cached here, so each call queries it again.
        return FusionCommonSdk.getInstance().getChannelId();
    }

    @Override
    public String getChannelName() {
        return FusionCommonSdk.getInstance().getChannelName();
    }

    @Override
    public String getChannelVersion() {
        return FusionCommonSdk.getInstance().getChannelVersion();
    }

    @Override
    public String getPackageId() {
        return FusionCommonSdk.getInstance().getPackageId();
    }

    @Override
    public String getTf_planId() {
        return FusionCommonSdk.getInstance().getTf_planId();
    }

    @Override
    public String getUtma(Context context) throws Exception {
        // Any exception thrown by the Fusion call reaches the caller unchanged, as the declared
        // throws clause allows.
        return FusionCommonSdk.getInstance().getUtma(context);
    }

    @Override
    public void checkRealNameInfo(Activity activity, String name, String code, String userId) {
        // Wraps the three strings in one request object; this method returns nothing, and any
        // answer comes through Fusion.
        CheckRealNameInfo checkRealNameInfo = new CheckRealNameInfo();
        checkRealNameInfo.setCode(code);
        checkRealNameInfo.setName(name);
        checkRealNameInfo.setUserId(userId);
        FusionCommonSdk.getInstance().checkRealNameInfo(activity,checkRealNameInfo);
    }

    @Override
    public void onGetRealNameInfo(Activity activity, final IdentifyCallback callback) {
        // Adapts the Fusion RealNameCallback to IdentifyCallback, passing isSuccess and age
        // unchanged; when callback is null the result is dropped.
        FusionCommonSdk.getInstance().onGetRealNameInfo(activity, new RealNameCallback() {
            @Override
            public void onGetRealNameResult(boolean isSuccess, int age) {
                if (callback != null) {
                    callback.onGetRealNameResult(isSuccess, age);
                }
            }
        });
    }

    @Override
    public void uploadAccountTimes(Activity activity, long accountTimes) {
        // The account time is passed to Fusion as the raw long, with no unit conversion.
        FusionCommonSdk.getInstance().uploadAccountTimes(activity,accountTimes);
    }

    @Override
    public void onApplicationAttachBaseContextInApplication(Application application, Context context) {
        // The Application-level hooks below forward their arguments unchanged to the Fusion
        // singleton and keep no local state.
        FusionCommonSdk.getInstance().onApplicationAttachBaseContextInApplication(application,context);
    }

    @Override
    public void onApplicationCreate(Application application) {
        FusionCommonSdk.getInstance().onApplicationCreate(application);
    }

    @Override
    public void onApplicationConfigurationChanged(Application application, Configuration configuration) {
        FusionCommonSdk.getInstance().onApplicationConfigurationChanged(application, configuration);
    }

    @Override
    public void onApplicationTerminate(Application application) {
        FusionCommonSdk.getInstance().onApplicationTerminate(application);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The Activity lifecycle and system callbacks from here on forward their arguments
        // unchanged and add no logic of their own.
        FusionCommonSdk.getInstance().onActivityResult(activity,requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed(Activity activity) {
        FusionCommonSdk.getInstance().onBackPressed(activity);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        FusionCommonSdk.getInstance().onConfigurationChanged(activity,configuration);
    }

    @Override
    public void onStart(Activity activity) {
        FusionCommonSdk.getInstance().onStart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        FusionCommonSdk.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        FusionCommonSdk.getInstance().onResume(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        FusionCommonSdk.getInstance().onNewIntent(activity,intent);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        FusionCommonSdk.getInstance().onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
    }

    @Override
    public void onStop(Activity activity) {
        FusionCommonSdk.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        FusionCommonSdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        FusionCommonSdk.getInstance().onRestart(activity);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        FusionCommonSdk.getInstance().onWindowFocusChanged(activity,hasFocus);
    }

    @Override
    public void optcApi(String type, String content) {
        // Opaque pass-through: type and content go to Fusion without being checked.
        FusionCommonSdk.getInstance().optcApi(type,content);
    }

    /**
     * 获取App的版本号，获取失败时返回"1"
     */
    public String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        String version;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            // Uses the integer versionCode, not the versionName string, so a versionCode of 12
            // gives "12".
            version = "" + info.versionCode;// 获取版本号
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // The fallback keeps shell_id non-empty in getUrl even when the app's own package
            // cannot be found.
            version = "1";
        }
        return version;
    }
}
