/*
 * Picks which version of a device-identifier SDK is present through reflection and hands the ID
 * request to the matching proxy class. The static init1013 and init200 probe for and initialise
 * the older and newer SDK entry points, and record the result in static flags. The constructor
 * records the first listener interface name it finds on the classpath. getDeviceIds then combines
 * that name with the is1013 flag to choose a proxy, and results reach the caller only through the
 * AppIdsUpdater callback, so init1013 must run before getDeviceIds for the 1.0.13 path to be
 * chosen.
 */
package fusion.lm.communal.utils.various;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MiitHelperManager {

    public static String TAG = "jalvalia_oaid";

    public interface AppIdsUpdater {
        /**
         * Called with supported false and all three ids null whenever no SDK path is usable;
         * otherwise the proxies pass whatever ids they read.
         */
        void onIdsAvalid(boolean supported, String oaid, String vaid, String aaid);
    }

    private ClassLoader loader;

    public MiitHelperManager(AppIdsUpdater _listener, ClassLoader loader) {
        this._listener = _listener;
        this.loader = loader;
        // Instance field initializers run before this body, so cls and the empty
        // iIdentifierListenerCls are already set. The names are tried in array order and the first
        // loadable one wins; Class.forName here uses this class's own loader, not the loader
        // argument, which is only passed on to the proxies.
        for (String s : cls) {
            try {
                Log.e(TAG, "miit 版本 :" + s);
                Class.forName(s);
                iIdentifierListenerCls = s;
                break;
            } catch (ClassNotFoundException e) {
                Log.e(TAG, "miit helper can not load :" + e.getMessage());
            }
        }
    }

    private AppIdsUpdater _listener;

    /**
     * Set only by init1013 and read by getDeviceIds; it stays false until init1013 succeeds, and
     * any later failing call resets it to false.
     */
    private static boolean is1013 = false;

    //反射机制判断：当前的OAID版本是哪个
    public static boolean init1013(Context context) {
        boolean ret = false;

        try {
            // Succeeds only when JLibrary and its InitEntry(Context) are present; if either is
            // missing, the first catch runs and the method returns false.
            Class<?> clientClass = Class.forName(miitInitCls);
            Method method = clientClass.getDeclaredMethod("InitEntry", new Class[]{Context.class});
            Constructor<?> con = clientClass.getConstructor();
            Object invoke = con.newInstance();
            method.invoke(invoke, new Object[]{context});
            Log.e(TAG, "miit 1013版本");
            is1013 = true;
            ret = true;

        } catch (ClassNotFoundException | NoSuchMethodException ignored) {
            is1013 = false;
            Log.d(TAG, "当前版本JLibrary已经不存在");
        } catch (IllegalAccessException e) {
            is1013 = false;
            e.printStackTrace();
        } catch (InstantiationException e) {
            is1013 = false;
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            is1013 = false;
            e.printStackTrace();
        }

        return ret;
    }


    //反射机制判断：当前的OAID版本是哪个 200版本
    public static boolean init200(Context context) {
        boolean ret = false;
        try {
            // The native library is loaded first; if it is absent, the UnsatisfiedLinkError is
            // caught together with the missing-class cases and the method returns false.
            System.loadLibrary("msaoaidsec");
            Class toLoadCls = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Method method = toLoadCls.getMethod("InitCert", new Class[]{Context.class, String.class});
            // The certificate is read from an asset named after the package, e.g. package
            // com.example.app gives com.example.app.cert.pem.
            String certFileName = context.getPackageName() + ".cert.pem";
            // InitCert runs at most once per process, because isSupport200 stays true after the
            // first pass; a false return from it is only logged, and the method still reports
            // true.
            if (!isSupport200) {
                boolean success = (boolean) method.invoke(null, context, readBuff(context, certFileName));
                isSupport200 = true;
                if (!success) {
                    Log.e(TAG, "getDeviceIds: cert init failed " + certFileName);
                }
            }
            Log.e(TAG, context.getClass().getName() + "当前版本可用 oaid 200版本");
            isSupport200 = true;
            ret = true;

        } catch (ClassNotFoundException | NoSuchMethodException | UnsatisfiedLinkError ignored) {
            isSupport200 = false;
            Log.d(TAG, "当前版本JLibrary已经不存在");
        } catch (IllegalAccessException e) {
            isSupport200 = false;
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            isSupport200 = false;
            e.printStackTrace();
        }
        return ret;
    }

    public void getDeviceIds(Context context) {
        Log.e(TAG, "getDeviceIds iIdentifierListenerCls = " + iIdentifierListenerCls);
        // The supplier listener name picks the 1.0.13 or 2.0.0 proxy according to is1013, the
        // interfaces name picks the 1.0.23 proxy, and the remaining core name falls to
        // MiitHelperProxy1. When no name was found, the callback fires at once with supported
        // false.
        if (!TextUtils.isEmpty(iIdentifierListenerCls)) {
            if ("com.bun.supplier.IIdentifierListener".equals(iIdentifierListenerCls)) {
                if (is1013) {
                    new MiitHelperProxy1_0_13(_listener, loader).getDeviceIds(context);
                } else {
                    new MiitHelperProxy2_0_0(_listener, loader).getDeviceIds(context);
                }
            } else if ("com.bun.miitmdid.interfaces.IIdentifierListener".equals(iIdentifierListenerCls)) {
                new MiitHelperProxy1_0_23(_listener, loader).getDeviceIds(context);
            } else {
                new MiitHelperProxy1(_listener, loader).getDeviceIds(context);
            }
        } else {
            _listener.onIdsAvalid(false, null, null, null);
        }
    }

    static String miitInitCls = "com.bun.miitmdid.core.JLibrary";
    /**
     * Written only by init200; getDeviceIds does not read it.
     */
    private static boolean isSupport200 = false;


    /**
     * 不同版本的监听器类名不相同 所以需要适配
     */
    String[] cls = new String[]{
            "com.bun.supplier.IIdentifierListener",
            "com.bun.miitmdid.core.IIdentifierListener",
            "com.bun.miitmdid.interfaces.IIdentifierListener"
    };

    private String iIdentifierListenerCls = "";

    /**
     * Returns the asset text with a newline appended after every line, including the last, so a
     * one-line file "abc" yields "abc\n". Any failure, such as a missing asset, is logged and
     * yields an empty string, which init200 then passes to InitCert unchanged.
     */
    private static String readBuff(Context context, String certFileName) {
        Log.e(TAG, "readBuff packagename = " + certFileName);
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets(); // 获得assets资源管理器
            bf = new BufferedReader(new InputStreamReader(assetManager.open(certFileName)));// 使用IO流读取
            String line = "";
            StringBuilder builder = new StringBuilder();
            while ((line = bf.readLine()) != null) {  // 以行为单位读取文件，一次读一整行
                builder.append(line).append('\n');
            }
            return builder.toString();
        } catch (Exception e) {
            Log.e(TAG, "readBuff = " + e.getMessage());
            e.printStackTrace();
            return "";
        }
    }

}
