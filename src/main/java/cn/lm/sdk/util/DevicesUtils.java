/*
 * Gathers device details for the SDK: battery level, whether a light sensor exists, the raw
 * /proc/cpuinfo text and its last line, system properties, whether an su binary sits at any of a
 * fixed set of paths, and a JSON list of every sensor. Several results are kept in static fields
 * after the first call so later calls skip the system query. The light-sensor and su checks use an
 * int that is -1 before checking, then 0 (absent) or 1 (present). Most failures are caught and
 * turned into an empty string, the given default or false.
 */
package cn.lm.sdk.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevicesUtils {
    /**
     * Result cache for isSu: -1 means not yet checked, 0 means no path was found, 1 means one was
     * found.
     */
    private static int suTag = -1;

    /**
     * Result cache for hasLightSensorManager, using the same -1/0/1 scheme as suTag.
     */
    private static int lsTag = -1;

    /**
     * Lower-cased full text of /proc/cpuinfo, or null until a read succeeds.
     */
    private static String cpuInfo = null;

    /**
     * Falls back to 125 when the brightness setting cannot be found.
     */
    private int getScreenBrightness(Context activity) {
        //screen brightness
        return android.provider.Settings.System.getInt(
                activity.getContentResolver(),
                android.provider.Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    public static String getElectricity(Context context) {
        int elec = 0;
        // BATTERY_PROPERTY_CAPACITY needs API 21, so on older systems elec stays 0.
        if (Build.VERSION.SDK_INT >= 21) {
            BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            elec = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }

        // A reported 0 and an unsupported API both give an empty string, so callers cannot tell an
        // empty battery from an unknown level.
        if (elec == 0) {
            return "";
        }

        return elec + "";
    }

    /**
     * 是否有感光传感器
     */
    public static Boolean hasLightSensorManager(Context context) {
        if (lsTag >= 0) {
            return lsTag > 0;
        }
        // The tag is set to 0 before the query, so if the lookup throws, "no sensor" is cached and
        // the check is never retried.
        lsTag = 0;
        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (null != sensor) {
                lsTag++;
            }
        } catch (Exception e) {
        }
        return lsTag > 0;
    }

    /**
     * 判断是否是真实设备CPU
     */
    private static boolean checkIsRealPhoneCPU() {
        String info = readCpuInfo();
        // cpuInfo is lower-cased, so these lowercase substrings match whatever case the file uses.
        if (info.contains("intel") || info.contains("amd")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取到CPU 信息
     */
    public static String readCpuInfo() {
        // The value is cached only after a successful read; after an IOException the field stays
        // null, this call returns null and the next call reads the file again.
        if (cpuInfo != null) {
            return cpuInfo;
        }
        String str = "";
        StringBuffer sb = new StringBuffer(str);
        // 读取CPU信息
        try {
            Process pp = new ProcessBuilder("/system/bin/cat", "/proc/cpuinfo").start();
            InputStreamReader ir = new InputStreamReader(
                    pp.getInputStream(), "utf-8");
            BufferedReader input = new BufferedReader(ir);
            // readLine returns null at end of stream, which ends the loop; each line is appended
            // again with '\n'.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    sb.append(str);
                    sb.append('\n');
                }
            }
            input.close();

            cpuInfo = sb.toString().toLowerCase();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return cpuInfo;
    }

    private static String simpleCpuInfo = null;


    /**
     * 获取到CPU 信息（最后一行）
     */
    public static String getSimpleCpuInfo() {
        // Unlike readCpuInfo, this sets "" before reading, so a failed read is cached as empty and
        // never retried.
        if (simpleCpuInfo == null) {
            simpleCpuInfo = "";
            String str = "";
            try {
                Process pp = new ProcessBuilder("/system/bin/cat", "/proc/cpuinfo").start();
                StringBuffer sb = new StringBuffer(str);
                InputStreamReader ir = new InputStreamReader(
                        pp.getInputStream(), "utf-8");
                BufferedReader input = new BufferedReader(ir);
                for (; null != str; ) {
                    str = input.readLine();
                    if (str != null) {
                        // Each line overwrites the one before, so only the file's last line is
                        // kept.
                        simpleCpuInfo = str;
                    }
                }
                input.close();

            } catch (IOException ex) {
            }
        }
        // Tabs are replaced on every return, not in the cache; for example "Hardware\t: X" is
        // returned as "Hardware : X".
        return simpleCpuInfo.replaceAll("\t", " ");
    }


    /**
     * 通用读取properties信息，参数：属性key值，默认值 使用方法：getProperties("ro.product.cpu.abi2",
     * "unknown");
     *
     * @param key           String
     * @param defaultValues String
     * @return String
     */
    public static String getProperties(String key, String defaultValues) {
        // Starts at the default, so any reflection or invocation failure returns defaultValues
        // unchanged.
        String value = defaultValues;
        try {
            // android.os.SystemProperties is not public SDK API, so it is reached through
            // reflection.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            value = (String) (get.invoke(null, key, defaultValues));
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * 是否存在su文件（root）
     */
    public static boolean isSu() {
        if (suTag >= 0) {
            return suTag > 0;
        }
        // Set to 0 before the scan so later calls reuse the result without checking the file
        // system again.
        suTag = 0;
        String su = "su";
        String locations[] = {"/system/app/Superuser.apk", "/sbin/" + su,
                "/system/bin/" + su, "/system/xbin/" + su,
                "/data/local/xbin/" + su, "/data/local/bin/" + su,
                "/system/sd/xbin/" + su, "/system/bin/failsafe/" + su,
                "/data/local/" + su, "/su/bin/" + su};
        for (String location : locations) {
            if (new File(location).exists()) {
                android.util.Log.e("jalvalia_utils", location);
                suTag++;
                // Stops at the first path that exists, so suTag never goes above 1.
                break;
            }

        }

        return suTag > 0;
    }

    /**
     * 传感器
     */
    public static String getSensorInfo(Context context) {

        // If the context or manager is null, or anything throws, the array stays empty and the
        // method returns "[]".
        JSONArray array = new JSONArray();
        try {
            if (context != null) {
                SensorManager sensorManager = (SensorManager) context
                        .getSystemService(Context.SENSOR_SERVICE);
                if (sensorManager != null) {
                    List<Sensor> sensors = sensorManager
                            .getSensorList(Sensor.TYPE_ALL);
                    if (sensors != null && sensors.size() > 0) {
                        for (Sensor sensor : sensors) {
                            if (sensor != null) {
                                JSONObject obj = new JSONObject();
                                obj.put("name", sensor.getName());
                                obj.put("version", sensor.getVersion());
                                obj.put("vendor", sensor.getVendor());
                                obj.put("type", sensor.getType());
                                array.put(obj);
                            }
                        }
                    }
                }
            }
        } catch (Throwable ex) {

        }

        try {
            // Pretty-prints with four-space indentation and falls back to compact output if that
            // fails.
            return array.toString(4);
        } catch (JSONException e) {
            e.printStackTrace();
            return array.toString();
        }

    }
}
