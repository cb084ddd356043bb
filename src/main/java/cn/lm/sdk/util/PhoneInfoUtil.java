/*
 * Static helpers that collect device details as strings: an id, IMEI, MAC, screen size, model, OS
 * version, network, carrier and location. Several of them catch failures and return an empty
 * string rather than throwing.
 */
package cn.lm.sdk.util;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备信息
 */
public class PhoneInfoUtil {

    /** 设备唯一码 */
    public static String getDeviceCode(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When ANDROID_ID is null or empty, a random UUID is hashed instead.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
        }
        return EncoderUtil.encodeByMD5(id);
    }

    public static String getImeiCode(Context context) {
        // Any failure here, such as a missing phone permission, gives an empty string.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            // A null id also becomes "", so callers always get a non-null string.
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Only the interface named wlan0 that has a hardware address is used; all others
                // are skipped.
                if ("wlan0".equalsIgnoreCase(ni.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte becomes two lowercase hex digits joined by colons; for
                        // example, bytes 0x0A and 0xBF give "0a:bf".
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty when no wlan0 address is found or listing the interfaces fails.
        return "";
    }

    /** 屏幕分辨率,宽x高 */
    public static String getDisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first in the current orientation, for example "1080x2340".
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /** 手机型号 */
    public static String getPhoneType() {
        return Build.MODEL;
    }

    /** 系统版本 */
    public static String getPhoneSystem() {
        return Build.VERSION.RELEASE;
    }

    /** 网络类型 */
    public static String getNet(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network, or one that is not connected, is reported as "none".
            if (info == null || !info.isConnected()) {
                return "none";
            }
            // Wi-Fi gives "wifi"; other types give the subtype name, such as "LTE".
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getSubtypeName();
        } catch (Exception e) {
            return "";
        }
    }

    /** 运营商 */
    public static String getOper(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
    }

    /** 经纬度 */
    public static String getLocation(Context context) {
        try {
            Location location = LocationUtil.getLocations(context);
            if (location != null) {
                // Longitude comes before latitude, for example "116.4,39.9".
                return location.getLongitude() + "," + location.getLatitude();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty when no location is available or the lookup throws.
        return "";
    }

    /** 保存公告开关状态 */
    public static void setNoticeState(Context context, boolean state) {
        // Stored under the key "notice_state" through SpUtils.
        SpUtils.setBooleanValue(context, "notice_state", state);
    }
}
