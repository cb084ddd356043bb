/*
 * Lazily built singleton that gathers device and environment strings once, from the application
 * context. Field initializers read build values, properties, emulator and root checks before the
 * constructor body runs. The body then fills telephony, Wi-Fi, display and stored identifiers.
 * utma is an MD5 of OAID on API 29 and later or IMEI below it. When that value is empty, it falls
 * back to a UUID saved in shared preferences. setOAID recomputes utma. Network type and location
 * are read fresh on each call.
 */
package fusion.lm.communal.utils.various;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import fusion.lm.communal.utils.EmulatorCheck;
import fusion.lm.communal.utils.encode.MD5Provider;

import java.util.Locale;
import java.util.UUID;

/**
 * 设备信息, 请求头使用
 */
public class PhoneInfo {

    /**
     * Static, so these are read once when the class loads and shared by all callers.
     */
    public static String model = Build.MODEL;
    public static String brand = Build.BRAND;

    /**
     * Volatile for the double-checked locking in getInstance. The first caller's context decides
     * the instance for good.
     */
    private static volatile PhoneInfo instance;
    private final Context context;

    public String IMEI = "";
    public String IMSI = "";
    public String OAID;
    public String mac = "";
    public String android_Id;
    /**
     * These initializers run before the constructor body, in the order written.
     */
    public String serial = Build.SERIAL;
    public String serialNumber = DevicesUtils.getProperties("ro.serialno", "");
    public String operatCodeStr = "";
    public String deviceInfo;
    public String uuidstr;
    public String utma;
    public String lang = Locale.getDefault().getLanguage();
    public String resolution;
    public int androidLevel = Build.VERSION.SDK_INT;
    public String androidVersion = Build.VERSION.RELEASE;
    public String isEmulator = EmulatorCheck.isEmulator();
    public String isRoot = DevicesUtils.isSu() ? "1" : "0";
    public String abi = TextUtils.join(",", Build.SUPPORTED_ABIS);

    public static PhoneInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (PhoneInfo.class) {
                if (instance == null) {
                    // The application context is kept, not the caller's context, so an activity is
                    // not retained.
                    instance = new PhoneInfo(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private PhoneInfo(Context context) {
        this.context = context;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing permission or null service ends this block early. The fields keep their ""
        // defaults, so IMEI and IMSI stay "" on API 29 and later.
        try {
            operatCodeStr = str(tm.getSimOperator());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                IMEI = str(tm.getDeviceId());
                IMSI = str(tm.getSubscriberId());
            }
        } catch (Exception e) {
            // 无 READ_PHONE_STATE 权限
        }
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Failures leave mac as "".
            mac = str(wm.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            // 无 ACCESS_WIFI_STATE 权限
        }
        android_Id = str(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width and height in pixels joined by "*", for example 1080*2340.
        resolution = dm.widthPixels + "*" + dm.heightPixels;
        // The four values are concatenated without separators before hashing.
        deviceInfo = MD5Provider.md5string(android_Id + serial + brand + model);
        uuidstr = SharePreferencesUtil.getString(context, "local_uuid", "");
        // The UUID is created once and saved. Later launches read the same value until app data is
        // cleared.
        if (uuidstr.isEmpty()) {
            uuidstr = UUID.randomUUID().toString();
            SharePreferencesUtil.setString(context, "local_uuid", uuidstr);
        }
        // "" until some earlier setOAID result was saved under this key. setOAID itself only
        // changes memory.
        OAID = SharePreferencesUtil.getString(context, "oaid", "");
        // Must come last: it reads OAID, IMEI and uuidstr, which are all set above.
        generateUtma();
    }

    private static String str(String value) {
        // Maps null to "" so the fields and hash inputs never hold null from these calls.
        return value == null ? "" : value;
    }

    /**
     * 机器码: 按 unique_label 取 OAID(29+) / IMEI / 本地UUID
     */
    public String generateUtma() {
        // On API 29 and later only OAID counts, otherwise IMEI. For example, on API 28 with IMEI
        // "", utma is the MD5 of uuidstr.
        String label = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? OAID : IMEI;
        utma = MD5Provider.md5string(TextUtils.isEmpty(label) ? uuidstr : label);
        return utma;
    }

    public String getImei() {
        return IMEI;
    }

    public String getOAID() {
        return OAID;
    }

    public void setOAID(String oaid) {
        // A null value is stored as "". utma is recomputed right away.
        OAID = str(oaid);
        generateUtma();
    }

    public String getNetWorkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // The type name is lower-cased in the US locale, so "WIFI" becomes "wifi". No active
        // network gives "".
        return info == null || info.getTypeName() == null ? "" : info.getTypeName().toLowerCase(Locale.US);
    }

    /**
     * @return "经度,纬度", 无定位权限时为空
     */
    public String getLocation() {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Uses only the last cached fix from the network provider and never starts a new
            // request. No fix, no service or no permission all return "".
            Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                return location.getLongitude() + "," + location.getLatitude();
            }
        } catch (Exception e) {
            // 无定位权限
        }
        return "";
    }
}
