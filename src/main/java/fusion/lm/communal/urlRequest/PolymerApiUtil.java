/*
 * Builds the request parameters for the naf API calls and encrypts them before they go to
 * HttpRequest. Each map from getHeadInfo, merged with any caller arguments, is turned into JSON
 * and encrypted by encodeNafParams into a two-field map (p, ts). For typed calls,
 * processResultInfo decrypts the response's data.d field with the ts value the response returns,
 * and postNafApi then maps the result into the caller's IResponse class. Keys are built by
 * getEncKey from an MD5 digest, and the same steps are used to encrypt and to decrypt.
 */
package fusion.lm.communal.urlRequest;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import fusion.lm.communal.bean.BaseResultInfo;
import fusion.lm.communal.bean.IResponse;
import fusion.lm.communal.primary.PolymerParams;
import fusion.lm.communal.utils.EmulatorCheck;
import fusion.lm.communal.utils.encode.Encryption;
import fusion.lm.communal.utils.encode.MD5Provider;
import fusion.lm.communal.utils.various.AppInfo;
import fusion.lm.communal.utils.various.DevicesUtils;
import fusion.lm.communal.utils.various.GsonUtil;
import fusion.lm.communal.utils.various.JalvaLiaLogger;
import fusion.lm.communal.utils.various.ManifestUtil;
import fusion.lm.communal.utils.various.PhoneInfo;
import fusion.lm.means.module.CommonInterface;
import fusion.lm.means.proxy.FusionCommonSdk;

import java.util.HashMap;
import java.util.Map;

public class PolymerApiUtil {

    /**
     * Response code that marks a successful call. Only responses with this code have their payload
     * decrypted.
     */
    public final static int SUCESS_CODE = 0;

    /**
     * 请求naf数据api
     *
     * @param commonInterface
     * @param url
     * @param optinMap
     * @return
     */
    public static String postNafDataApi( CommonInterface commonInterface, String url, Map<String, String> optinMap) {
        String resultStr = "";
        try {
            Map<String, String> headMap = getHeadInfo(commonInterface);
            if (optinMap != null) {
                // putAll runs after the standard fields are set, so a caller key with the same
                // name, such as "phone", replaces the default value.
                headMap.putAll(optinMap);
            }
            JalvaLiaLogger.d("minisdkverion-->"+ AppInfo.getInstance().getMiniSdkVerion());

            // Uses OkHttp when the stored minimum SDK version is at least API 24 (N); otherwise it
            // uses the NafHttp post.
            if (AppInfo.getInstance().getMiniSdkVerion() >= Build.VERSION_CODES.N){
                resultStr  = HttpRequest.postByOkhttp( url, encodeNafParams( headMap));
            }else{
                // The raw response text is returned without decryption, unlike postNafApi.
                resultStr  = HttpRequest.post( url, encodeNafParams( headMap));
            }

        } catch (Exception e) {
            JalvaLiaLogger.Ex("jalvalia_sdk",e);
        }
        return resultStr;

    }

    /**
     * 请求naf数据api
     *
     * @param commonInterface
     * @param url 最终访问的url地址
     * @param optinMap
     * @return
     */
    public static String getNafDataApi( CommonInterface commonInterface, String url, Map<String, String> optinMap) {
        String resultStr = "";
        try {
            Map<String, String> headMap = getHeadInfo(commonInterface);
            if (optinMap != null) {
                headMap.putAll(optinMap);
            }

            // Always sends a GET through OkHttp, with the encrypted p and ts values as query
            // parameters; there is no version check here.
            resultStr  = HttpRequest.getByOkhttp( url, encodeNafParams( headMap));
        } catch (Exception e) {
            JalvaLiaLogger.Ex("jalvalia_sdk",e);
        }
        return resultStr;

    }

    /**
     * naf  api 请求
     *
     * @param apiHeadPart
     * @return
     */
    public static <T extends IResponse> T postNafApi(String url ,Map<String, String> apiHeadPart, Class<? extends IResponse> resultClass ) {
        IResponse returnObj = null;
        try {
            // Returns null when the parameter map is null or empty, or when no result class is
            // given, and then sends no request.
            if (apiHeadPart == null || apiHeadPart.isEmpty())
                return null;
            if (resultClass == null)
                return null;

            JalvaLiaLogger.d("minisdkverion-->"+ AppInfo.getInstance().getMiniSdkVerion());

            BaseResultInfo oriResultInfo = null;
            if (AppInfo.getInstance().getMiniSdkVerion() >= Build.VERSION_CODES.N){
               // apiHeadPart is encrypted here, so callers pass plain fields; postNafCommonApi
               // passes the full merged map.
               oriResultInfo = HttpRequest.postByOkhttp( url, encodeNafParams(apiHeadPart), BaseResultInfo.class);
            }else{
               oriResultInfo = HttpRequest.post( url, encodeNafParams(apiHeadPart), BaseResultInfo.class);
            }

            // processResultInfo may replace data.d with its decrypted text. A null result, meaning
            // no parseable response, is swapped for an empty BaseResultInfo so the caller still
            // gets an object.
            BaseResultInfo baseResultInfo =  processResultInfo(oriResultInfo);
            if (baseResultInfo == null)
                baseResultInfo = new BaseResultInfo();
            JalvaLiaLogger.v("jalvalia_sdk", "解密序列化:" + baseResultInfo);
            // With no payload, the caller gets a new resultClass instance that carries only the
            // server code and message. newInstance needs a public no-arg constructor; otherwise
            // the catch below returns null.
            if (baseResultInfo.getData() == null  || baseResultInfo.getData().getD() == null) {
                returnObj = resultClass.newInstance();
                returnObj.setCode(baseResultInfo.getCode());
                returnObj.setMsg(baseResultInfo.getMsg());
                return (T) returnObj;
            } else {
                // The "" + prefix turns a null value into the text "null". This branch is only
                // taken when d is not null.
                String decString = "" + baseResultInfo.getData().getD();
                decString = decString.trim();
                returnObj = GsonUtil.GsonToBean(decString, resultClass);
                // If the decrypted JSON does not map to an object, an empty instance is used
                // instead, so code and msg still reach the caller.
                if (returnObj == null)
                    returnObj = resultClass.newInstance();
                returnObj.setCode(baseResultInfo.getCode());
                returnObj.setMsg(baseResultInfo.getMsg());
                returnObj.setData(baseResultInfo.getData());
            }

        } catch (Exception e) {
            JalvaLiaLogger.Ex("jalvalia_sdk",e);
            // Any failure, such as a parse error or an instantiation error, gives null rather than
            // a partly filled object.
            returnObj = null;
        }

        // Unchecked cast: if resultClass does not match the caller's T, the ClassCastException
        // surfaces at the caller's assignment, not here.
        return (T) returnObj;
    }


    /**
     * naf  api 请求
     *
     * @param commonInterface
     * @param url    最终访问的url地址
     * @param args
     * @param resultClass
     * @param <T>
     * @return
     */
    public static <T extends IResponse> T postNafCommonApi(CommonInterface commonInterface, String url, Map<String, String> args,
                                                          Class<? extends IResponse> resultClass) {
        // Takes the channel name and version from commonInterface, then merges args over them.
        Map<String, String> headMap = getHeadInfo(commonInterface);
        if (args != null) {
            headMap.putAll(args);
        }
        return postNafApi(url, headMap, resultClass);
    }

    /**
     * naf  api 请求
     *
     * @param channelName 渠道名
     * @param channelVersion 渠道版本
     * @param url    最终访问的url地址
     * @param args
     * @param resultClass
     * @param <T>
     * @return
     */
    public static <T extends IResponse> T postNafCommonApi(String channelName, String channelVersion, String url, Map<String, String> args,
                                                          Class<? extends IResponse> resultClass) {
        // Same as the other overload, but the channel name and version are passed in directly.
        Map<String, String> headMap = getHeadInfo(channelName,channelVersion );
        if (args != null) {
            headMap.putAll(args);
        }
        return postNafApi(url, headMap, resultClass);
    }


    /**
     * Changes oriResultInfo in place. Only a response with code 0 and a non-empty d and ts gets d
     * replaced by its decrypted text; every other response is returned unchanged.
     */
    private static BaseResultInfo processResultInfo(BaseResultInfo oriResultInfo) {
        JalvaLiaLogger.i("jalvalia_sdk", "解密密文 oriResultInfo:" + oriResultInfo);
        if (oriResultInfo == null) return null;
        if (oriResultInfo.getCode() != SUCESS_CODE) {
            return oriResultInfo;
        }
        if (oriResultInfo.getData() == null) {
            return oriResultInfo;
        }

        if (TextUtils.isEmpty(oriResultInfo.getData().getD()) || TextUtils.isEmpty(oriResultInfo.getData().getTs())) {
            return oriResultInfo;
        }

        // ts from the response is the key seed for this payload, in the same way the request's ts
        // seeds the request key.
        String decresult = decodeResult(oriResultInfo.getData().getD(),oriResultInfo.getData().getTs());
        JalvaLiaLogger.i("jalvalia_sdk", "解密密文:" + decresult);
        oriResultInfo.getData().setD(decresult);
        return oriResultInfo;
    }


    /**
     * 获取通用json请求字串数组
     *
     * @param commonInterface
     * @return
     */
    public static Map<String, String> getHeadInfo(CommonInterface commonInterface) {
        // Throws NullPointerException if commonInterface is null; none of the callers catch this.
        return getHeadInfo(commonInterface.getChannelName(), commonInterface.getChannelVersion());
    }

    public static Map<String, String> getHeadInfo(String channelName, String channelVersion) {
        // Reads the app context and the PolymerParams and PhoneInfo singletons, so the SDK must be
        // set up before the first request.
        Context context = FusionCommonSdk.getInstance().getContext();
        Map<String, String> headMap = new HashMap<>();
        // channel and channel_id both carry channelName; package_id and from_id below both carry
        // the package id.
        headMap.put("channel", channelName);
        headMap.put("channel_id", channelName);
        headMap.put("platform_version", channelVersion);
        headMap.put("game_id", PolymerParams.getInstance().getFusionGameId());
        headMap.put("game_name", PolymerParams.getInstance().getFusionGameName());
        headMap.put("package_id", PolymerParams.getInstance().getFusionPackageId());
        headMap.put("from_id", PolymerParams.getInstance().getFusionPackageId());
        headMap.put("pf_game_id", PolymerParams.getInstance().getFusionPfGameId());
        headMap.put("tf_planid",PolymerParams.getInstance().getTf_planId());
        Log.e("tf_planid",PolymerParams.getInstance().getTf_planId());
        headMap.put("tf_pfname",PolymerParams.getInstance().getTf_pfname());

        headMap.put("version", PolymerParams.SDK_VERSION);
        headMap.put("version_int", PolymerParams.SDK_VERSION_INT + "");
        headMap.put("game_version", ManifestUtil.getVersionName(context));
        headMap.put("imei", PhoneInfo.getInstance(context).getImei());
        headMap.put("oaid", PhoneInfo.getInstance(context).getOAID());
        headMap.put("mac", PhoneInfo.getInstance(context).mac);
        headMap.put("deviceId", PhoneInfo.getInstance(context).deviceInfo);
        headMap.put("utma", PhoneInfo.getInstance(context).utma);

        headMap.put("screen", PhoneInfo.getInstance(context).resolution);
        headMap.put("model", PhoneInfo.model);

        headMap.put("brand", PhoneInfo.brand);
        headMap.put("os", "1");
        headMap.put("os_api", PhoneInfo.getInstance(context).androidLevel+"");
        headMap.put("os_version", PhoneInfo.getInstance(context).androidVersion);
        // These PhoneInfo fields are sent as they are; the is_qemu, has_x86 and other keys below
        // are added on top of them.
        headMap.put("simulator", PhoneInfo.getInstance(context).isEmulator);
        headMap.put("isroot", PhoneInfo.getInstance(context).isRoot);
        headMap.put("serial", PhoneInfo.getInstance(context).serial);
        headMap.put("serial_number", PhoneInfo.getInstance(context).serialNumber);
        headMap.put("imsi", PhoneInfo.getInstance(context).IMSI);
        headMap.put("android_id", PhoneInfo.getInstance(context).android_Id);
        headMap.put("net", PhoneInfo.getInstance(context).getNetWorkType());
        headMap.put("operators", PhoneInfo.getInstance(context).operatCodeStr);
        headMap.put("location", PhoneInfo.getInstance(context).getLocation());

        headMap.put("local_uuid", PhoneInfo.getInstance(context).uuidstr);
        headMap.put("package_name", ManifestUtil.getPackageName(context));

        {
            headMap.put("is_qemu", "" + EmulatorCheck.pingQemu());
            headMap.put("cpuinfo", DevicesUtils.getSimpleCpuInfo());
            // Boolean checks are sent as "1" or "0". is_qemu uses the boolean's own string form
            // instead.
            headMap.put("has_x86", EmulatorCheck.checkX86()?"1":"0");
            headMap.put("has_lightsensor", DevicesUtils.hasLightSensorManager(context)?"1":"0");
            headMap.put("has_bin", EmulatorCheck.checkStaticBin()?"1":"0");
            headMap.put("abis", PhoneInfo.getInstance(context).abi);
        }
        JalvaLiaLogger.i("jalvalia_sdk", "imei === :" + PhoneInfo.getInstance(context).IMEI);
        JalvaLiaLogger.i("jalvalia_sdk","oaid === :" + PhoneInfo.getInstance(context).OAID);
        JalvaLiaLogger.i("jalvalia_sdk", "utma === :" + PhoneInfo.getInstance(context).utma);

        // Uses the device's runtime API level, not the stored minimum SDK version. Example: on API
        // 29 with an empty OAID, unique_label is "UUID"; on API 28 with a non-empty IMEI, it is
        // "IMEI".
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
            if(PhoneInfo.getInstance(context).OAID!=null && !PhoneInfo.getInstance(context).OAID.equals("")){
                headMap.put("unique_label","OAID");
            }else{
                headMap.put("unique_label","UUID");
            }
        }else{
            if(PhoneInfo.getInstance(context).IMEI!=null && !PhoneInfo.getInstance(context).IMEI.equals("")){
                headMap.put("unique_label","IMEI");
            }else{
                headMap.put("unique_label","UUID");
            }
        }

        // Fixed defaults; callers can override them because their args are merged in after this
        // map is returned.
        headMap.put("phone", "");
        headMap.put("is_bind_phone", "0");
        headMap.put("is_realname", "0");
        return headMap;
    }



    /**
     * 请求参数encode
     *
     * @param params
     * @return
     */
    public static Map<String, String> encodeNafParams( Map<String, String> params) {
        //需要特殊加密参数
        String encodeParams = GsonUtil.GsonToString(params);
        // The whole parameter map is sent as one JSON string, so the server gets only the p and ts
        // fields built below.
        JalvaLiaLogger.v("jalvalia_sdk", "加密前的参数:" + encodeParams);

        // Fresh for each call; it is sent as ts so the server can rebuild the same key.
        String md5Str = getRandomMd5string();

        String randMd5 = MD5Provider.md5string(md5Str);
        // Doubling the digest only matters if it is shorter than 16 characters; otherwise
        // getEncKey takes all 16 characters from the first copy.
        String rand = randMd5 + randMd5;
        String key = getEncKey(rand, "" + System.currentTimeMillis());
        // The timestamp suffix that getEncKey adds is cut off again here. When the millisecond
        // value has 13 digits, enckey is exactly the 16-character prefix, so it does not depend on
        // the clock.
        String enckey = key.substring(0, key.length() - 13);

        String encodedString = Encryption.encrypt(encodeParams, enckey);

        HashMap<String, String> headMap = new HashMap<>();
        // p holds the encrypted JSON and ts holds the seed; the plain parameters are not sent.
        headMap.put("p", encodedString);
        headMap.put("ts", md5Str);
        return headMap;
    }

    private static String getRandomMd5string() {
        // Seed chain: the millisecond time is hashed, the hash's Java hashCode (which may be
        // negative, for example "-123") is joined with that time and 10 random digits, and the
        // result is hashed again.
        String randomMd5string = System.currentTimeMillis() + "";
        String str = MD5Provider.md5string(randomMd5string);
        int hash = str.hashCode();
        str = hash + randomMd5string + ranNumber();
        str = MD5Provider.md5string(str);
        return str;
    }

    /**
     * @return 10位随机数字串
     */
    private static String ranNumber() {
        String numStr = "";
        // Runs for i = 0 to 9, ten passes in all. Each digit is 0–9 because Math.random() is below
        // 1. Leading zeros are kept because the result is a string.
        for (int i = 0; i <= 9; i++) {
            double num = 10 * Math.random();
            String str = (int) num + "";
            numStr += str;
        }
        return numStr;
    }


    /**
     * 解密请求结果数据
     *
     * @param encStr
     * @param tsStr  解密因子
     * @return
     */
    private static String decodeResult( String encStr, String tsStr) {
        // Empty ciphertext or an empty seed gives "" without calling Encryption.
        if (TextUtils.isEmpty(encStr) || TextUtils.isEmpty(tsStr)) {
            return "";
        }

        String md5RandString = MD5Provider.md5string(tsStr);
        // Mirrors the key steps in encodeNafParams: the digest of the seed, doubled, then the
        // first 16 characters.
        String rand = md5RandString + md5RandString;

        String key = getEncKey(rand, System.currentTimeMillis() + "");
        // As with encryption, cutting 13 characters removes a 13-digit millisecond suffix, so both
        // sides end up with the same 16-character key.
        String enckey = key.substring(0, key.length() - 13);

        String decString = Encryption.decrypt(encStr, enckey);
        return decString;
    }



    // 取前16位再拼接后缀
    public static String getEncKey(String randString, String keySuffix) {
        try {
            String key = new String();
            int i = 0;
            // Copies at most 16 characters. A shorter input is copied whole; for example, "abc"
            // with suffix "123" gives "abc123".
            while (i <= randString.length() - 1 && key.length() < 16) {
                key += randString.charAt(i);
                i++;
            }

            key = key + keySuffix;
            return key;
        } catch (Exception e) {
            // A null randString throws here and gives "" instead of a key.
            JalvaLiaLogger.Ex("jalvalia_sdk", e);
            return "";
        }
    }


}
