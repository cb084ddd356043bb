/*
 * Reads the device OAID once through a helper library and caches the result in static fields that
 * the rest of the app reads through getOaid and isSupportOaid. getInstance must run before init,
 * because init and the update callback use the application Context it stores. init only proceeds
 * on API 26 or higher and when the manifest meta value names one of two library variants. It then
 * initialises the matching library and, only on API 29 or higher, asks MiitHelperManager for
 * device ids. The answer comes back through managerAppIdsUpdater, which sets the support flag and
 * pushes the OAID into PhoneInfo and shared preferences.
 */
package fusion.lm.communal.utils.various;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * oaid获取工具类
 */
public class OaidUtils {
    private volatile static OaidUtils instance;
    /**
     * Holds the application Context rather than the caller's, and is set only by the first
     * getInstance call.
     */
    private static Context context;
    /**
     * Stays null until onIdsAvalid runs, so getOaid returns null before then or when init skipped
     * the request.
     */
    private static String oaid;

    private static boolean isSupportOaid;

    public static String getOaid() {
        return oaid;
    }

    public static boolean isSupportOaid() {
        return isSupportOaid;
    }

    public static void setIsSupportOaid(boolean isSupportOaid) {
        OaidUtils.isSupportOaid = isSupportOaid;
    }

    public static OaidUtils getInstance(Context context) {
        if (OaidUtils.context == null) {
            OaidUtils.context = context.getApplicationContext();
        }
        if (instance == null) {
            synchronized (OaidUtils.class) {
                if (instance == null) {
                    instance = new OaidUtils();
                }
            }
        }
        return instance;
    }

    /**
     * oaid idsupid回调
     */
    private MiitHelperManager.AppIdsUpdater managerAppIdsUpdater = new MiitHelperManager.AppIdsUpdater() {
        /**
         *
         * @param isSupport
         *            device capability: whether OAID can be obtained
         * @param getoaid
         *            OAID
         * @param vaid
         *            VAID
         * @param aaid
         *            AAID
         */
        @Override
        public void onIdsAvalid(boolean isSupport, String getoaid, String vaid, String aaid) {
            Log.e("jalvalia_oaid", String.format(Locale.getDefault(), "oaid:%s vaid:%s aaid:%s", getoaid, vaid, aaid));
            // A null value, an empty value, or a value equal to this fixed all-zero literal clears
            // the support flag. The raw value is still stored below in every case.
            if (getoaid == null || getoaid.equals("00000000-0000-0000-0000-000000000000") || TextUtils.isEmpty(getoaid)) {
                setIsSupportOaid(false);
            } else {
                setIsSupportOaid(true);
            }
            oaid = getoaid;
            // The same value, including null or the all-zero string, is copied into PhoneInfo and
            // saved under the preference key "oaid".
            PhoneInfo.getInstance(context).setOAID(oaid);
            SharePreferencesUtil.setString(context, "oaid", oaid);
        }
    };

    public void init() {
        // 小于26手机不调用oaid相关组件
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            JalvaLiaLogger.e("当前版本低于26，不加载oaid");
            return;
        }
        // 根据manifest配置是否加载oaid相关组件
        String lm_module_collect_name = ManifestUtil.getMetaString(context, "lm_module_collect_name");
        if (TextUtils.isEmpty(lm_module_collect_name)) {
            return;
        }
        // Only a meta value containing ".OAID1013" or ".OAID200" continues; any other value logs
        // and returns.
        if (lm_module_collect_name.contains(".OAID1013") || lm_module_collect_name.contains(".OAID200")) {
        } else {
            JalvaLiaLogger.e("并未有加载oaid组件");
            return;
        }
        // 如果加载oaid1013组件，先判断是否有初始化组件库
        if (MiitHelperManager.init1013(context)) {
            //加载类
            try {
                // Loading these classes by name makes a library that is absent throw here, so the
                // catch below logs it instead of crashing.
                Class.forName("com.bun.supplier.IIdentifierListener");
                Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                Class.forName("com.bun.supplier.IdSupplier");
                Class<?> jLibraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
                //拿到方法
                Method initEntry = jLibraryClass.getMethod("InitEntry", Context.class);
                // InitEntry is static, so the receiver is null. Any exception is swallowed, and
                // init still goes on to the device-id request.
                initEntry.invoke(null, context);
                JalvaLiaLogger.e("jalvalia_oaid", getClass().getName() + " :库初始化成功");
            } catch (Exception e) {
                JalvaLiaLogger.e("jalvalia_oaid", getClass().getName() + " :库初始化报错失败");
                e.printStackTrace();
            }
        } else {
            // Runs whenever init1013 returns false, whichever of the two markers matched.
            MiitHelperManager.init200(context);
        }
        // On API 26–28 the library is initialised but no ids are requested, so oaid stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            new MiitHelperManager(managerAppIdsUpdater, getClass().getClassLoader()).getDeviceIds(context);
            JalvaLiaLogger.e("当前版本为androidQ,oaid初始化");
        } else {
            JalvaLiaLogger.e("当前版本不为androidQ,不加载oaid");
        }
    }
}
