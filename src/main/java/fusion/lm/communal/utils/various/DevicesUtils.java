/*
 * Static probes of device state: battery level, light-sensor presence, /proc/cpuinfo text, system
 * properties via reflection, su binary presence and a JSON list of sensors. Several probes cache
 * their first result in static fields (lsTag, suTag, cpuInfo, simpleCpuInfo), so later calls skip
 * the work. Here -1 or null means the probe has not run yet.
 */
package fusion.lm.communal.utils.various;

import android.content.ContentResolver;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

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
     * getScreenBrightness(获取屏幕亮度)
     *
     * @param context 上下文
     * @return 0-255
     */
    private int getScreenBrightness(Context context) {
        ContentResolver cr = context.getContentResolver();
        // Returns 125 when the SCREEN_BRIGHTNESS setting is not found.
        return Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    /**
     * 获取设备电量.
     */
    public static String getElectricity(Context ctx) {
        int electricity=0 ;
        // BATTERY_PROPERTY_CAPACITY needs API 21. A reading of 87 returns "87", while a reading of
        // 0, or any older API level, returns "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager manager = (BatteryManager) ctx.getSystemService(Context.BATTERY_SERVICE);
            electricity=manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            return electricity == 0 ? "" : electricity + "";
        } else {
            return "";
        }
    }

    /**
     * -1 means not checked yet, 0 means a light sensor was found or the lookup threw, and 1 means
     * no light sensor.
     */
    private static int lsTag = -1;

    /**
     * 检测光传感器
     *
     * @param context 上下文
     * @return true：未获取到光传感器
     */
    public static Boolean hasLightSensorManager(Context context) {
        if (lsTag >= 0) {
            return lsTag > 0;
        }
        // Set to 0 before the lookup, so an exception is cached as "sensor present" and the method
        // returns false from then on.
        lsTag = 0;
        try {
            SensorManager sensorManager = (SensorManager) context
                    .getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT); // 获得光传感器
            if (sensor == null) {
                lsTag += 1;
            }
        } catch (Exception e) {

        }
        return lsTag > 0;
    }

    private static String cpuInfo;
    private static String simpleCpuInfo;
    private static boolean checkIsRealPhoneCPU() {
        String cpuInfo = readCpuInfo();
        // Matches against the lowercased text, so "Intel" or "AMD" in /proc/cpuinfo gives false.
        if (cpuInfo.contains("intel") || cpuInfo.contains("amd")) {
            return false;
        }
        return true;
    }

    /**
     * Runs cat on /proc/cpuinfo, joins the lines with '\n' and caches the text lowercased. After
     * an IOException it returns null, and since the cache is still null, the next call tries
     * again.
     */
    public static String readCpuInfo() {
        if (cpuInfo != null){
            return cpuInfo;
        }
        String result = "";
        try {
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            //最后的结果的读取都是要通过ProcessBuilder类来执行，
            ProcessBuilder cmd = new ProcessBuilder(args);
            //使用start（）启动进程得到一个进程实例。
            Process process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String str;
            //使用进程实例获取字节流
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream(),"utf-8"));
            while ((str = br.readLine()) != null) {
                sb.append(str).append('\n');
            }
            br.close();
            result = sb.toString();
            cpuInfo = result.toLowerCase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cpuInfo;
    }

    public static  String getSimpleCpuInfo() {
        if (simpleCpuInfo == null) {
            // Set to "" before reading, so a failed read is cached as empty and never retried.
            simpleCpuInfo = "";
            try {
                String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
                //最后的结果的读取都是要通过ProcessBuilder类来执行，
                ProcessBuilder cmd = new ProcessBuilder(args);
                //使用start（）启动进程得到一个进程实例。
                Process process = cmd.start();
                StringBuffer sb = new StringBuffer();
                String str;
                //使用进程实例获取字节流，保留最后一行
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        process.getInputStream(), "utf-8"));
                while ((str = br.readLine()) != null) {
                    // Each line overwrites the previous one, so only the last line of
                    // /proc/cpuinfo is kept.
                    simpleCpuInfo = str;
                }
                br.close();
            } catch (IOException e) {
            }
        }
        // Tabs are replaced on every return, for example "Hardware\t: X" becomes "Hardware : X".
        return simpleCpuInfo.replaceAll("\t", " ");
    }

    public static String getProperties(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // Calls the static SystemProperties.get(key, def); the receiver argument is ignored
            // for a static method. Any reflection failure leaves defaultValue as the result.
            value = (String) (get.invoke(c, key, defaultValue));
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 是否root过
     * @return true:yes，false:no
     */
    private static int suTag = -1;
    /**
     * Uses suTag as a cache like lsTag: -1 means unchecked, 0 means no su path found and 1 means
     * one was found. The scan stops at the first path that exists and runs only once per process.
     */
    public static boolean isSu(){
        if (suTag >= 0) {
            return suTag > 0;
        }
        suTag = 0;
        String[] paths = {
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"
        };
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                Log.e("jalvalia_utils",path);
                suTag += 1;
                break;
            }
        }
        return suTag > 0;
    }


    public static String getSensorInfo(Context context) {
        JSONArray jsonArray = new JSONArray();
        // A null context leaves the array empty. Any Throwable during the scan keeps the entries
        // added before it.
        if (context != null) {
            try {
                SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                if (sm != null) {
                    List<Sensor> sensors = sm.getSensorList(Sensor.TYPE_ALL);
                    if (sensors != null && sensors.size() > 0) {
                        for (Sensor sensor : sensors) {
                            if (sensor != null) {
                                final JSONObject jsonObject = new JSONObject();
                                jsonObject.put("name", sensor.getName());
                                jsonObject.put("version", sensor.getVersion());
                                jsonObject.put("vendor", sensor.getVendor());
                                jsonObject.put("type", sensor.getType());
                                jsonArray.put(jsonObject); // 获取设备全部传感器列表
                            }
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }

        // 返回格式化json数据
        try {
            // Pretty-prints with an indent of 4. If that throws JSONException, the compact form
            // below is returned instead.
            return jsonArray.toString(4);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonArray.toString();
    }
}
