/*
 * Reads the OAID, VAID and AAID device identifiers from an MdidSdk library that is reached only
 * through reflection on a supplied class loader, and passes them to a
 * MiitHelperManager.AppIdsUpdater. The constructor checks that the SDK class loads and records the
 * outcome. getDeviceIds then either reports failure at once or calls DirectCall. DirectCall builds
 * an SDK instance and passes InitSdk a dynamic proxy of the SDK's listener interface. The proxy's
 * OnSupport callback hands the supplier object to getOaidFromObject, which reads the three ids,
 * shuts the supplier down and reports them, so a failure can come from the return code or from the
 * callback.
 */
package fusion.lm.communal.utils.various;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

class MiitHelperProxy1_0_13 {

    public static String TAG = "jalvalia_oaid";
    /**
     * Class names are resolved through classLoader at run time, so this class has no compile-time
     * dependency on the SDK.
     */
    String listenerClsStr = "com.bun.supplier.IIdentifierListener";
    String mdidSdkStr = "com.bun.miitmdid.core.MdidSdk";
    /**
     * Cleared by the constructor when the SDK class cannot be found; getDeviceIds then reports
     * failure without touching the SDK.
     */
    private boolean canLoadOaid = true;
    private ClassLoader classLoader = null;
    private MiitHelperManager.AppIdsUpdater _listener = null;

    /**
     * Class.forName with initialize set to true also runs the SDK class's static initializers
     * here; only ClassNotFoundException is caught, so any other loading error reaches the caller.
     */
    public MiitHelperProxy1_0_13(MiitHelperManager.AppIdsUpdater listener, ClassLoader classloader) {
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

        // With a null listener nothing is reported on any path, since every notification site
        // checks _listener first.
        if(!canLoadOaid){
            if (null != _listener) {
                _listener.onIdsAvalid(false, null, null, null);
            }
            return;
        }

        // Codes outside the list below, such as a normal or delayed result, send no report here
        // and leave it to the OnSupport callback.
        int retCode = DirectCall(cxt);
        Log.d(TAG, "return value: "+String.valueOf(retCode));
        // manufacturer/device not supported, config file or call failed: no ids will come
        if ((retCode == 1008611 || retCode == 1008612 || retCode == 1008613 || retCode == 1008615) && null != _listener) {
            _listener.onIdsAvalid(false, null, null, null);
        }
    }


    /**
     * Returns InitSdk's int result, or 1008615 for every local failure: a missing class, method or
     * listener proxy, or any reflective exception, all of which getDeviceIds treats as failure.
     */
    private int DirectCall(Context cxt) {

        Class lisCls = null;
        try {
            lisCls = Class.forName(listenerClsStr, true, classLoader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        try
        {
            //需要注意classLoader 一定要用  classLoader,否则会有异常
            Class mdidClass = Class.forName(mdidSdkStr, true, classLoader);
            if (mdidClass == null || lisCls == null) {
                return 1008615;
            }

            // A missing MdidSdk(boolean) constructor surfaces as NoSuchMethodException and ends in
            // the catch below with 1008615.
            Constructor constructor = mdidClass.getConstructor(boolean.class);
            if (constructor == null) {
                logd(true, "not found MdidSdk Constructor");
                return 1008615;
            }

            Object mdidInstance = constructor.newInstance(true);
            if (mdidInstance == null) {
                logd(true, "Create MdidSdk Instance failed");
                return 1008615;
            }

            // getDeclaredMethod matches exact parameter types, so lisCls must be the interface
            // loaded by the same classLoader as the SDK.
            Method initMethod = mdidClass.getDeclaredMethod("InitSdk", Context.class, lisCls);
            if (initMethod == null) {
                logd(true,"not found MdidSdk " + "InitSdk" + " function");
                return 1008615;
            }

            Object lisInsta = createIdentifierListener(classLoader, cxt);
            if (lisInsta == null ) {
                logd(true,"not found IdentifierListener " + "InitSdk" + " function");
                return 1008615;
            }

            int ret = (int) initMethod.invoke(mdidInstance, cxt, lisInsta);
            logd(true, "call and retvalue:"+ret);
            return ret;
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }

        return 1008615;
    }

    /**
     * Returns null when the listener interface cannot be loaded; otherwise the proxy is created
     * with classLoader so that it implements the exact interface type InitSdk expects.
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
                        Log.d(TAG, "get This name :"+method.getName());

                        if ("OnSupport".equals(method.getName())) {

                            // Each argument is handled on its own. For example, OnSupport(true,
                            // supplier) skips the Boolean and reads ids from the supplier, while
                            // OnSupport(false, null) sends one failure report.
                            for (Object argItem : args) {
                                Log.d(TAG, "arg name :"+argItem);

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
                }

        );

        return mInstance;
    }

    /**
     * getDeclaredMethod only finds methods declared on the supplier's concrete class, not
     * inherited ones. Any reflective failure is printed and nothing is reported to the listener.
     */
    private void getOaidFromObject(Object obj){
        try {
            Log.d(TAG, "name:"+obj.getClass().getName());
            Method method = obj.getClass().getDeclaredMethod("getOAID");
            String oaid = (String) method.invoke(obj);
            Log.d(TAG, "oaid:"+ oaid);
            method = obj.getClass().getDeclaredMethod("getVAID");
            String vaid = (String) method.invoke(obj);
            Log.d(TAG, "vaid:"+vaid);
            method = obj.getClass().getDeclaredMethod("getAAID");
            String aaid = (String) method.invoke(obj);
            Log.d(TAG, "aaid:"+aaid);
            method = obj.getClass().getDeclaredMethod("shutDown");
            method.invoke(obj);

            if(null != _listener){
                // Success is decided by the OAID alone; for example, oaid "x" with vaid null gives
                // onIdsAvalid(true, "x", null, null).
                _listener.onIdsAvalid(null != oaid,oaid,vaid,aaid);
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs only when dbg is true; every call inside this class passes true.
     */
    public static void logd(boolean dbg, String msg)
    {
        if (dbg)
        {
            Log.d(TAG, msg);
        }
    }
}
