/*
 * Drives one generation of the identifier SDK entirely through reflection on a supplied class
 * loader. The constructor checks that MdidSdk can be loaded. getDeviceIds then calls DirectCall,
 * which creates an MdidSdk and invokes InitSdk with a dynamic proxy standing in for the SDK's
 * listener interface. Ids arrive later through that proxy's OnSupport callback, which reads them
 * from the supplier object and forwards them to the AppIdsUpdater, and a failed load, one of the
 * listed return codes, or a null supplier each report supported false through the same callback.
 */
package fusion.lm.communal.utils.various;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

class MiitHelperProxy1 {
    public static String TAG = "fusion.lm.communal.utils.various.MiitHelperProxy1";
    private ClassLoader classLoader;

    public MiitHelperProxy1(MiitHelperManager.AppIdsUpdater _listener,ClassLoader classLoader) {
        this.classLoader = classLoader;
        this._listener = _listener;
        // Field initializers have already run, so mdidSdkStr is set here. Loading with initialize
        // true runs the class's static initializers; if the class is missing, canLoadOaid turns
        // false and every later getDeviceIds reports unsupported without touching the SDK.
        try {
            Class.forName(mdidSdkStr, true, classLoader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            canLoadOaid = false;
        }
    }

    private MiitHelperManager.AppIdsUpdater _listener;
    private boolean canLoadOaid = true;

    String mdidSdkStr = "com.bun.miitmdid.core.MdidSdk";
    String listenerClsStr = "com.bun.miitmdid.core.IIdentifierListener";

    public void getDeviceIds(Context context) {

        if (!canLoadOaid) {
            if (_listener != null) {
                _listener.onIdsAvalid(false, null, null, null);
            }
            return;
        }

        // For any code outside the four listed, nothing is reported here, and the result can only
        // arrive through the proxy's OnSupport. 1008615 is also DirectCall's own value for any
        // reflection failure, so, for example, a missing listener interface ends in an immediate
        // unsupported callback.
        int ret = DirectCall(context);
        Log.d(TAG, "return value: " + String.valueOf(ret));
        // manufacturer/device not supported, config file or call failed: no ids will come
        if ((ret == 1008611 || ret == 1008612 || ret == 1008613 || ret == 1008615) && _listener != null) {
            _listener.onIdsAvalid(false, null, null, null);
        }
    }

    /**
     * @param ctx
     * @return InitSdk的返回值，失败时为1008615
     */
    private int DirectCall(Context ctx) {
        // Starts at the failure value so that every caught exception below falls through to
        // returning it.
        int ret = 1008615;
        Class cls = null;
        try {
            cls = Class.forName(listenerClsStr, true, classLoader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        try {
            Class actCls = null, lisCls = null;
            actCls = Class.forName(mdidSdkStr, true, classLoader);
            lisCls = cls;

            // lisCls is null here when the listener interface failed to load above, since that
            // exception is only printed.
            if (actCls == null || lisCls == null) {
                return 1008615;
            }

            Constructor ctr = actCls.getConstructor(new Class[]{});
            if (ctr == null) {
                logd(true, "not found MdidSdk Constructor");
                return 1008615;
            }
            Object mdidInstance = ctr.newInstance(new Object[]{});
            if (mdidInstance == null) {
                logd(true, "Create MdidSdk Instance failed");
                return 1008615;
            }
            // getDeclaredMethod needs InitSdk declared on MdidSdk itself with exactly these
            // parameter types; an inherited or differently typed method throws
            // NoSuchMethodException and leaves ret at 1008615.
            Method mtd = actCls.getDeclaredMethod("InitSdk", new Class[]{Context.class, lisCls});


            if (mtd == null) {
                logd(true, "not found MdidSdk " + "InitSdk" + " function");
                return 1008615;
            }

            Object lis = createIdentifierListener(classLoader, ctx);

            if (lis == null) {
                logd(true, "not found IdentifierListener " + "InitSdk" + " function");
                return 1008615;
            }
            // The result is unboxed from the Integer the SDK returns; the ids themselves are not
            // part of this value.
            ret = (int) mtd.invoke(mdidInstance, ctx, lis);
            logd(true, "call and retvalue:" + ret);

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
        return ret;
    }

    private Object createIdentifierListener(ClassLoader classLoader, Context ctx) {
        Class<?> cls = null;
        try {
            cls = Class.forName(listenerClsStr, true, classLoader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (cls == null) {
            return null;
        }

        return Proxy.newProxyInstance(classLoader, new Class[]{cls}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                Log.d(TAG, "get This name :" + method.getName());
                if ("OnSupport".equals(method.getName())) {
                    // Each argument is handled on its own: a null one reports unsupported, Boolean
                    // ones are skipped, and any other is treated as the id supplier. For
                    // OnSupport(true, supplier) the Boolean is skipped and the supplier is read;
                    // for OnSupport(false, null) the callback fires once with supported false.
                    for (Object arg : args) {
                        Log.d(TAG, "arg name :" + arg);

                        if (arg == null && _listener != null) {
                            // no supplier: the device is not supported
                            _listener.onIdsAvalid(false, null, null, null);
                        }
                        if (arg == null || "java.lang.Boolean".equals(arg.getClass().getName())) {
                            continue;
                        }
                        getOaidFromObject(arg);
                    }
                    return null;
                } else {
                    // Object methods (toString, hashCode, equals) are answered by this handler
                    return method.invoke(this, args);
                }

            }
        });
    }


    private void getOaidFromObject(Object o) {
        try {

            Log.d(TAG, "name:" + o.getClass().getName());

            // getDeclaredMethod looks only at the runtime class, so the getters must be declared
            // on the concrete supplier class; if one is missing, the catch runs and no callback is
            // made at all.
            String oaid = (String) o.getClass().getDeclaredMethod("getOAID").invoke(o);
            Log.d(TAG, "oaid:" + oaid);
            String vaid = (String) o.getClass().getDeclaredMethod("getVAID").invoke(o);
            Log.d(TAG, "vaid:" + vaid);
            String aaid = (String) o.getClass().getDeclaredMethod("getAAID").invoke(o);
            Log.d(TAG, "aaid:" + aaid);
            // shutDown is called after all three ids are read and before the listener is told, so
            // the supplier is not used again.
            o.getClass().getDeclaredMethod("shutDown").invoke(o);
            if (_listener != null) {
                // Support is judged from oaid alone; vaid and aaid may still be null when it is
                // true.
                _listener.onIdsAvalid(oaid != null, oaid, vaid, aaid);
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
     * Every call in this class passes true, so these messages are always logged.
     */
    public static void logd(boolean dbg, final String txt) {
        if (dbg) {
            Log.d(TAG, txt);
        }
    }

}
