/*
 * Reads the OAID, VAID and AAID device identifiers from the MdidSdkHelper library through
 * reflection on a supplied class loader and passes them to a MiitHelperManager.AppIdsUpdater. The
 * constructor checks that the helper class loads. getDeviceIds then calls DirectCall, which
 * instantiates the helper and calls InitSdk with a dynamic proxy of the SDK's listener interface.
 * When the SDK calls the proxy's onSupport, getOaidFromObject reads the ids from the supplier
 * object and reports them. getDeviceIds turns InitSdk's return code into a log message and reports
 * failure for the error codes, and loadPemFromAssetFile separately reads an asset file as text.
 */
package fusion.lm.communal.utils.various;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

class MiitHelperProxy2_0_0 {

    public static String TAG = "jalvalia_oaid";
    String listenerClsStr = "com.bun.miitmdid.interfaces.IIdentifierListener";
    String mdidSdkStr = "com.bun.miitmdid.core.MdidSdkHelper";
    /**
     * Cleared by the constructor when MdidSdkHelper cannot be loaded; getDeviceIds then reports
     * failure without calling the SDK.
     */
    private boolean canLoadOaid = true;
    private ClassLoader classLoader = null;
    private MiitHelperManager.AppIdsUpdater _listener = null;

    /**
     * Loading the class with initialize set to true runs its static initializers now; only
     * ClassNotFoundException is caught, so any other loading error reaches the caller.
     */
    public MiitHelperProxy2_0_0(MiitHelperManager.AppIdsUpdater listener, ClassLoader classloader) {
        classLoader = classloader;
        _listener = listener;

        try {
            Class.forName(mdidSdkStr, true, classLoader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            canLoadOaid = false;
        }
    }

    public void getDeviceIds(Context cxt) {

        // A null listener gets no report on any path, because every notification site checks
        // _listener.
        if(!canLoadOaid){
            if (null != _listener) {
                _listener.onIdsAvalid(false, null, null, null);
            }
            return;
        }

        int retCode = DirectCall(cxt);

        // Only the five codes logged as warnings with a known cause are reported as failure below.
        // 1008614 and 1008610 send no report here and rely on the onSupport callback, and unknown
        // codes are only logged.
        if (retCode == 1008616) {
            Log.w(TAG, "cert not init or check not pass");
        } else if (retCode == 1008612) {
            Log.w(TAG, "device not supported");
        } else if (retCode == 1008613) {
            Log.w(TAG, "failed to load config file");
        } else if (retCode == 1008611) {
            Log.w(TAG, "manufacturer not supported");
        } else if (retCode == 1008615) {
            Log.w(TAG, "sdk call error");
        } else if (retCode == 1008614) {
            Log.i(TAG, "result delay (async)");
        } else if (retCode == 1008610) {
            Log.i(TAG, "result ok (sync)");
        } else {
            Log.w(TAG, "getDeviceIds: unknown code: " + retCode);
        }
        Log.d(TAG, "return value: " + String.valueOf(retCode));
        // cert, device, manufacturer, config file or call failed: no ids will come
        if ((retCode == 1008616 || retCode == 1008612 || retCode == 1008613 || retCode == 1008611 || retCode == 1008615) && null != _listener) {
            _listener.onIdsAvalid(false, null, null, null);
        }
    }


    /**
     * Returns InitSdk's result, or 1008615 when the listener interface or helper class is missing,
     * the proxy cannot be built, or any reflective call throws.
     */
    private int DirectCall(Context cxt) {

        Class lisCls = null;
        try {
            lisCls = Class.forName(listenerClsStr, true, classLoader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        try {
            //需要注意classLoader 一定要用  classLoader,否则会有异常
            Class mdidClass = Class.forName(mdidSdkStr, true, classLoader);
            if (mdidClass == null || lisCls == null) {
                return 1008615;
            }

            // getConstructor and getDeclaredMethod throw NoSuchMethodException rather than
            // returning null, so a missing no-arg constructor or InitSdk ends in the catch below
            // with 1008615.
            Constructor constructor = mdidClass.getConstructor();
            Object mdidInstance = constructor.newInstance();
            // This InitSdk signature takes a boolean between the Context and the listener; the
            // call below passes true for it.
            Method initMethod = mdidClass.getDeclaredMethod("InitSdk", Context.class, boolean.class, lisCls);
            Object lisInsta = createIdentifierListener(classLoader, cxt);
            if (lisInsta == null) {
                logd(true, "not found IdentifierListener " + "InitSdk" + " function");
                return 1008615;
            }

            // The result arrives boxed as an Integer and is unboxed by the int cast.
            int ret = (int) initMethod.invoke(mdidInstance, cxt, true, lisInsta);
            logd(true, "call and retvalue:" + ret);
            return ret;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return 1008615;
    }

    /**
     * Returns null when the listener interface cannot be loaded; the proxy is created with
     * classLoader so that its interface type is the one InitSdk was looked up with.
     */
    private Object createIdentifierListener(final ClassLoader classLoader, final Context context) {

        Class lisCls = null;
        try {
            lisCls = Class.forName(listenerClsStr, true, classLoader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (lisCls == null) {
            return null;
        }

        Object mInstance = Proxy.newProxyInstance(classLoader, new Class[]{lisCls}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        Log.d(TAG, "get This name :" + method.getName());

                        // The name is matched case-sensitively, so only a method named exactly
                        // onSupport reads ids; every other method falls through to the handler.
                        if ("onSupport".equals(method.getName())) {

                            // Each argument is handled separately. For example, onSupport(true,
                            // supplier) skips the Boolean and reads the supplier, while
                            // onSupport(false, null) sends one failure report.
                            for (Object argItem : args) {
                                Log.d(TAG, "arg name :" + argItem);

                                // skip the support flag, read the ids from the supplier object; no supplier: not supported
                                if (argItem == null) {
                                    if (null != _listener) {
                                        _listener.onIdsAvalid(false, null, null, null);
                                    }
                                } else if (!"java.lang.Boolean".equals(argItem.getClass().getName())) {
                                    getOaidFromObject(argItem);
                                }
                            }
                            return null;
                        }
                        return method.invoke(this, args); // Object methods (toString, hashCode, equals): answered by this handler
                    }

                } //new InvocationHandler
        ); //Proxy.newProxyInstance

        return mInstance;
    }

    /**
     * Only methods declared on the supplier's concrete class are found, not inherited ones. The
     * supplier is not shut down here, and any reflective failure is printed without reporting to
     * the listener.
     */
    private void getOaidFromObject(Object obj) {
        try {
            Log.d(TAG, "name:" + obj.getClass().getName());
            Method method = obj.getClass().getDeclaredMethod("getOAID");
            String oaid = (String) method.invoke(obj);
            Log.d(TAG, "oaid:" + oaid);
            method = obj.getClass().getDeclaredMethod("getVAID");
            String vaid = (String) method.invoke(obj);
            Log.d(TAG, "vaid:" + vaid);
            method = obj.getClass().getDeclaredMethod("getAAID");
            String aaid = (String) method.invoke(obj);
            Log.d(TAG, "aaid:" + aaid);

            if (null != _listener) {
                // The OAID alone decides success; for example, oaid null with vaid "v" gives
                // onIdsAvalid(false, null, "v", aaid).
                _listener.onIdsAvalid(null != oaid, oaid, vaid, aaid);
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }


    public static void logd(boolean dbg, String msg) {
        if (dbg) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Reads the asset line by line and appends '\n' after each line, so "a\r\nb" becomes "a\nb\n".
     * The reader uses the platform default charset, and an empty string is returned if opening or
     * reading fails.
     */
    public static String loadPemFromAssetFile(Context context, String assetsFile) {

        InputStream open = null;
        try {
            open = context.getAssets().open(assetsFile);

            BufferedReader bfr = new BufferedReader(new InputStreamReader(open));
            String line;
            StringBuilder result = new StringBuilder();
            while ((line = bfr.readLine()) != null) {
                result.append(line);
                result.append('\n');
            }
            return result.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
        }
        return "";
    }
}
