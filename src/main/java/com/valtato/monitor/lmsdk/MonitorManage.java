/*
 * Process-wide hub that fans each lifecycle and tracking call out to listeners loaded by
 * reflection. manageInit must run first: it reads the comma-separated class list from manifest
 * meta-data, builds each listener and initialises it. addMonitorListener should run before
 * collectInit, which passes the upload callback on to every listener. The other methods loop over
 * the list in creation order. getExtraChannel merges the listeners' maps into one.
 */
package com.valtato.monitor.lmsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valtato.monitor.lmsdk.utils.ManifestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MonitorManage {

    /**
     * 日志tag
     */
    private static final String TAG = "motitor_sdk";

    /**
     * 默认的包名
     */
    private static final String DEFAULT_PKG_NAME = "com.valtato.monitor.lmsdk";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile MonitorManage instance = null;

    /**
     * Filled only by manageInit. If manageInit never runs or finds nothing, every forwarding
     * method loops over an empty list and does nothing.
     */
    private ArrayList<MonitorListener> listenerArrayList = new ArrayList<>();

    /**
     * Stays null unless addMonitorListener ran earlier. collectInit passes whatever value is
     * current at that moment.
     */
    private uploadMonitorLogListener uploadListener;

    public static MonitorManage getInstance() {
        if (instance == null) {
            synchronized (MonitorManage.class) {
                if (instance == null) {
                    instance = new MonitorManage();
                }
            }
        }
        return instance;
    }

    /**
     * 在application初始化的时候，按meta-data lm_module_collect_name(逗号分隔的类名)实例化信息流监听并初始化
     *
     * @param application
     */
    public void manageInit(Application application) {

        // Clearing first means a second manageInit call replaces the listeners rather than adding
        // duplicates.
        listenerArrayList.clear();
        String collectName = ManifestUtil.getMetaString(application,
                "lm_module_collect_name");
        if (TextUtils.isEmpty(collectName)) {
            return;
        }

        //创建监听listener
        for (String listname : collectName.split(",")) {
            // Empty entries are skipped, so "A,,B" yields two names. An entry of only spaces
            // passes this check but trims to an empty name, which fails to load and is dropped.
            if (!TextUtils.isEmpty(listname)) {
                Log.d(TAG, "add a monitor listener:" + listname);
                MonitorListener listener = newApplicationInstance(listname.trim());
                if (listener != null) {
                    listenerArrayList.add(listener);
                }
            }
        }

        //对所有监听执行初始化方法
        for (MonitorListener listener : listenerArrayList) {
            listener.manageInit(application);
        }
    }

    /**
     * 信息流SDK日志上报或额外渠道参数的回调
     */
    public void addMonitorListener(uploadMonitorLogListener listener) {
        uploadListener = listener;
    }

    /**
     * @param putOff 是否延期激活
     */
    public void collectInit(Application application, String channelName, String channelVersion, boolean putOff) {
        for (MonitorListener listener : listenerArrayList) {
            // Every listener receives the same upload callback. It may be null.
            listener.collectInit(application, channelName, channelVersion, putOff, uploadListener);
        }
    }

    public void onLaunchApp(Activity activity) {
        for (MonitorListener listener : listenerArrayList) {
            listener.onLaunchApp(activity);
        }
    }

    public void onResume(Activity activity) {
        for (MonitorListener listener : listenerArrayList) {
            listener.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (MonitorListener listener : listenerArrayList) {
            listener.onPause(activity);
        }
    }

    public void onExit(Activity activity) {
        for (MonitorListener listener : listenerArrayList) {
            listener.onExit(activity);
        }
    }

    public void collectLogin(String type, String userId) {
        for (MonitorListener listener : listenerArrayList) {
            listener.collectLogin(type, userId);
        }
    }

    public void collectRegister(String type, String userId) {
        for (MonitorListener listener : listenerArrayList) {
            listener.collectRegister(type, userId);
        }
    }

    public void collectOrderId(Activity activity, String orderId, String productName, String currency, int price) {
        for (MonitorListener listener : listenerArrayList) {
            listener.collectOrderId(activity, orderId, productName, currency, price);
        }
    }

    public void collectPay(Activity activity, String productDesc, String productName, String productId, int num,
                           String orderId, String payType, String currency, float amount, boolean isPaidUser) {
        for (MonitorListener listener : listenerArrayList) {
            listener.collectPay(activity, productDesc, productName, productId, num, orderId, payType, currency, amount, isPaidUser);
        }
    }

    /**
     * 汇总各监听的分包渠道参数，没有监听时返回空map
     */
    public Map<String, String> getExtraChannel(Context context) {
        Map<String, String> map = new HashMap<>();
        for (MonitorListener listener : listenerArrayList) {
            Map<String, String> extra = listener.getExtraChannel(context);
            if (extra != null) {
                // Maps are merged in list order. On a duplicate key, the later listener's value
                // wins. A null map is skipped.
                map.putAll(extra);
            }
        }
        return map;
    }

    /**
     * 按类名创建监听实例，以"."开头的类名补上默认包名；失败时返回null
     */
    private MonitorListener newApplicationInstance(String classname) {
        String proxyAppName = classname;
        // A leading dot is resolved against the default package: ".X" becomes DEFAULT_PKG_NAME +
        // ".X". Other names are used as given.
        if (classname.startsWith(".")) {
            proxyAppName = DEFAULT_PKG_NAME + classname;
        }
        Log.d(TAG, "proxyAppName=" + proxyAppName);
        try {
            // The class needs an accessible no-argument constructor and must implement
            // MonitorListener. Any failure, including a failed cast, is caught.
            return (MonitorListener) Class.forName(proxyAppName).newInstance();
        } catch (Exception e) {
            // A failed name leaves no log beyond the name printed above. The caller just skips it.
            return null;
        }
    }

    public interface uploadMonitorLogListener {
        void uploadData(Map<String, String> data);
    }

    /**
     * 信息流SDK(媒体归因)监听
     */
    public interface MonitorListener {
        void manageInit(Application application);

        void collectInit(Application application, String channelName, String channelVersion, boolean putOff, uploadMonitorLogListener listener);

        void onLaunchApp(Activity activity);

        void onResume(Activity activity);

        void onPause(Activity activity);

        void onExit(Activity activity);

        void collectLogin(String type, String userId);

        void collectRegister(String type, String userId);

        void collectOrderId(Activity activity, String orderId, String productName, String currency, int price);

        void collectPay(Activity activity, String productDesc, String productName, String productId, int num,
                        String orderId, String payType, String currency, float amount, boolean isPaidUser);

        Map<String, String> getExtraChannel(Context context);
    }
}
