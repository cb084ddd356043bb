/*
 * Snapshots device and app facts at construction: SIM identifiers and operator, screen metrics,
 * network type, app version, last location and a start time in seconds. Everything is gathered
 * once in the constructor from system services and helper utilities, so the object reflects the
 * moment it was built and needs a Context able to reach those services.
 */
package cn.lm.sdk.entry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.lm.sdk.util.LocationUtil;
import cn.lm.sdk.util.PhoneInfoUtil;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

import java.io.Serializable;

/**
 * @category 设备属性对象
 */
public class DeviceProperties implements Serializable {

    private static final long serialVersionUID = 4L;

    /**
     * The lint suppression covers the telephony calls that need phone-state permission; the field
     * initializers below, including product, sdkVersion and the zero coordinates, run before this
     * body even though they are written after it.
     */
    @SuppressLint("MissingPermission")
    public DeviceProperties(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        imsi = tm.getSubscriberId();
        imei = tm.getDeviceId();
        opreater = getOper(context);
        // Epoch milliseconds divided by 1000 with integer division, then made a string: 12345678
        // ms gives "12345".
        startTime = System.currentTimeMillis() / 1000 + "";
        JalvaLiaLogger.d("imsi --> " + imsi);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        densityDpi = metrics.densityDpi;
        displayScreenWidth = metrics.widthPixels;
        displayScreenHeight = metrics.heightPixels;
        networkInfo = PhoneInfoUtil.getNet(context);
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.fillInStackTrace();
        }
        Location location = LocationUtil.getLocations(context);
        // With no location available the coordinates keep their 0 defaults.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public String imei;
    public String imsi;

    public int densityDpi; // 密度
    public int displayScreenWidth; // 设备屏幕宽度
    public int displayScreenHeight; // 设备屏幕高度

    public String networkInfo; // 网络信息

    public int versionCode;// 应用版本号
    public String versionName; // 应用版本名

    public double latitude = 0D; // 纬度
    public double longitude = 0D; // 经度

    public String product = ("" + Build.BRAND + " " + Build.MODEL); // 终端类型
    public String sdkVersion = Build.VERSION.RELEASE; // 终端系统版本

    public String area;

    public String opreater; // 运营商类型，1：移动、2：联通、3电信、4：其他

    /**
     * 获取sim运营商类型
     */
    public static String getOper(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String IMSI = tm.getSimOperator();
            // An empty operator string, any code not listed here, or any exception while reading
            // it falls through to "4"; two different codes share "1".
            if (IMSI.length() > 0) {
                if (IMSI.equals("46000") || IMSI.equals("46002")) { // 中国移动
                    return "1";
                } else if (IMSI.equals("46001")) { // 中国联通
                    return "2";
                } else if (IMSI.equals("46003")) { // 中国电信
                    return "3";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "4";
    }


    public String screen;
    /**
     * 开始时间
     */
    public String startTime;
    public String endTime;
}
