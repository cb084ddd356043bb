/*
 * Asks the server whether this installed package is restricted and reports the answer through a
 * Listener. check runs on a ThreadManager worker. There, collectInfo gathers the app's signature
 * MD5 fingerprints and the class names of its activities, services, providers and receivers from
 * PackageManager, each list sorted. That JSON is posted to the restrict_package endpoint along
 * with an MD5 of the same JSON minus its signature key. If the reply holds a non-empty
 * restrict_package object, its res_status and message go to the Listener on the worker thread; any
 * missing part of the reply ends the check silently.
 */
package fusion.lm.communal.primary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import fusion.lm.communal.bean.InitResult;
import fusion.lm.communal.urlRequest.PolymerApiUtil;
import fusion.lm.communal.urlRequest.PolymerUrls;
import fusion.lm.communal.utils.encode.MD5Provider;
import fusion.lm.communal.utils.various.ThreadManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分包限制检测
 */
public class SubPackageController {

    /**
     * May be null, in which case a restriction reply is parsed but not delivered.
     */
    Listener listener;

    public SubPackageController(Listener listener) {
        this.listener = listener;
    }

    /**
     * 检测，异步请求后，用listener接口回调结果
     */
    public void check(Context context, String channelName, String channelVersion) {
        // The work runs off the caller's thread, so onRestrict is called on the worker thread; UI
        // work there must be posted to the main thread by the listener.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // collectInfo returns null when the package info cannot be read; then nothing is
                // sent and the listener is not called.
                JSONObject jsonObject = collectInfo(context);
                if (jsonObject == null) {
                    return;
                }
                Map<String, String> paramsMap = new HashMap<>();
                // "data" is serialised before "signature" is removed. The server therefore gets
                // the signatures, while md covers everything else; swapping these steps would drop
                // the signatures from data.
                paramsMap.put("data", jsonObject.toString());
                jsonObject.remove("signature");
                String md = MD5Provider.md5string(jsonObject.toString());
                // A null hash is sent as an empty md rather than being left out.
                paramsMap.put("md", md == null ? "" : md);
                String url = PolymerUrls.getInstance().getUrl(3, "init", "restrict_package");
                InitResult sdkInitResult = PolymerApiUtil.postNafCommonApi(channelName, channelVersion, url, paramsMap, InitResult.class);
                // Each missing level of the reply (result, data, d) ends the check without calling
                // the listener.
                if (sdkInitResult == null) {
                    return;
                }
                if (sdkInitResult.getData() == null) {
                    return;
                }
                if (sdkInitResult.getData().getD() == null) {
                    return;
                }
                String sdkInitInfo = sdkInitResult.getData().getD();
                try {
                    JSONObject initInfo = new JSONObject(sdkInitInfo);
                    // restrict_package is itself a JSON string inside d, so it is parsed a second
                    // time.
                    String res = initInfo.optString("restrict_package", "");
                    if (!TextUtils.isEmpty(res)) {
                        //{"res_status":0,"message":""}
                        JSONObject restrict = new JSONObject(res);
                        // A missing res_status reads as 0 and a missing message reads as "".
                        int res_status = restrict.optInt("res_status", 0);
                        String message = restrict.optString("message", "");
                        if(listener!= null) {
                            listener.onRestrict(res_status, message);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed reply JSON is only printed, and the listener is not called.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Suppresses the lint warning about requesting GET_SIGNATURES.
     */
    @SuppressLint("PackageManagerGetSignatures")
    private JSONObject collectInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        // One call asks for components, signatures, meta-data and configurations.
        // NameNotFoundException leaves packageInfo null, which leads to a null return.
        try {
            //GET_ACTIVITIES,GET_RECEIVERS,GET_SERVICES,GET_PROVIDERS,GET_SIGNATURES,GET_META_DATA,GET_CONFIGURATIONS
            packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS
                    | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.GET_SIGNATURES
                    | PackageManager.GET_META_DATA | PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        if (packageInfo == null) {
            return null;
        }
        JSONObject jsonObj = new JSONObject();
        JSONArray signatures = new JSONArray();
        if (packageInfo.signatures != null) {
            String[] strings = new String[packageInfo.signatures.length];
            // Each array is filled by index and then sorted, so the output order does not depend
            // on the order PackageManager uses. The same app therefore gives the same JSON and the
            // same md.
            for (int i = packageInfo.signatures.length - 1; i >= 0; i--) {
                strings[i] = getSignatureString(packageInfo.signatures[i], "MD5");
            }
            Arrays.sort(strings);
            for (String s : strings) {
                signatures.put(s);
            }
        }

        JSONArray activities = new JSONArray();
        if (packageInfo.activities != null) {

            String[] strings = new String[packageInfo.activities.length];
            for (int i = packageInfo.activities.length - 1; i >= 0; i--) {
                strings[i] = packageInfo.activities[i].name;
            }
            Arrays.sort(strings);
            for (String s : strings) {
                activities.put(s);
            }
        }
        JSONArray services = new JSONArray();
        if (packageInfo.services != null) {
            String[] strings = new String[packageInfo.services.length];
            for (int i = packageInfo.services.length - 1; i >= 0; i--) {
                strings[i] = packageInfo.services[i].name;
            }
            Arrays.sort(strings);
            for (String s : strings) {
                services.put(s);
            }
        }
        JSONArray providers = new JSONArray();
        if (packageInfo.providers != null) {
            String[] strings = new String[packageInfo.providers.length];
            for (int i = packageInfo.providers.length - 1; i >= 0; i--) {
                strings[i] = packageInfo.providers[i].name;
            }
            Arrays.sort(strings);
            for (String s : strings) {
                providers.put(s);
            }
        }

        JSONArray receivers = new JSONArray();
        if (packageInfo.receivers != null) {
            String[] strings = new String[packageInfo.receivers.length];
            for (int i = packageInfo.receivers.length - 1; i >= 0; i--) {
                strings[i] = packageInfo.receivers[i].name;
            }
            Arrays.sort(strings);
            for (String s : strings) {
                receivers.put(s);
            }
        }
        try {
            jsonObj.put("activities", activities);
            jsonObj.put("providers", providers);
            jsonObj.put("receivers", receivers);
            jsonObj.put("services", services);
            // "signature" is the key that check removes before hashing.
            jsonObj.put("signature", signatures);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * Digests the signature bytes with the named algorithm and writes each byte as two lowercase
     * hex digits. For byte 0x0A, 0x100+0x0A = 0x10a gives "10a", and substring(1,3) keeps "0a";
     * for byte -1, (-1 & 0xFF)+0x100 = 0x1ff keeps "ff". If the algorithm is unknown, the result
     * is "error!".
     */
    public static String getSignatureString(Signature signature, String algorithm) {
        byte[] sig = signature.toByteArray();
        StringBuilder sb = new StringBuilder();
        String signatureMD5String = "error!";
        try {
            MessageDigest alg = MessageDigest.getInstance(algorithm);
            if (alg != null) {
                byte[] digest = alg.digest(sig);
                for (byte aDigest : digest) {
                    sb.append(Integer.toHexString(0x0100 + (aDigest & 0x00FF)).substring(1, 3));
                }
                signatureMD5String = sb.toString();
            }
            return signatureMD5String;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return signatureMD5String;
        }
    }

    /**
     * Called at most once per check, and only when the reply contains a restrict_package object.
     */
    public interface Listener {
        void onRestrict(int status, String message);
    }
}
