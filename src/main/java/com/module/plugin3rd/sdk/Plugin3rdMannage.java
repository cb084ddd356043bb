/*
 * Singleton that forwards ad-video and yun calls to Plugin3rdListener implementations created by
 * reflection. initApplication must come first: it empties the list, and only when the manifest
 * meta-data key lm_module_collect_name is non-empty does it try to build two fixed classes from
 * the default package, keep those it can create, and pass appId and appKey to each one's
 * initApplication. Every other public method loops over the loaded listeners in array order. With
 * none loaded, they do nothing, and yunGetConfigInfo returns an empty string.
 */
package com.module.plugin3rd.sdk;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.module.plugin3rd.util.ManifestUtil;

import java.util.ArrayList;

public class Plugin3rdMannage {

    /**
     * 日志tag
     */
    private static final String TAG = "lmplugin_sdk";

    /**
     * 默认的包名
     */
    private static final String DEFAULT_PKG_NAME = "com.module.plugin3rd.sdk";

    private static Plugin3rdMannage instance = null;

    private ArrayList<Plugin3rdListener> listenerArrayList = new ArrayList<>();

    public static Plugin3rdMannage getInstance() {
        if (instance == null) {
            synchronized (Plugin3rdMannage.class) {
                instance = new Plugin3rdMannage();
            }
        }
        return instance;
    }

    /**
     * 在application初始化的时候，实例化动态加载的类并初始化
     *
     * @param application
     */
    public void initApplication(Application application,String appId,String appKey) {

        // Clearing first lets a repeated call rebuild the list instead of appending a second copy
        // of each listener.
        listenerArrayList.clear();
        String collectName = ManifestUtil.getMetaString(application,
                "lm_module_collect_name");
        // The meta-data value acts only as a switch; which classes load is fixed by the array
        // below.
        if (TextUtils.isEmpty(collectName)) {
            return;
        }

        String[] list = new String[]{".GroMoreCollect",".GuJianYunCollect"};
        //创建监听listener
        for (String listname : list) {
            if (!TextUtils.isEmpty(listname)) {
                Log.d(TAG, "add a monitor listener:" + listname);
                Plugin3rdListener listener = newApplicationInstance(listname);
                // Logs null when a class could not be created; that entry is then skipped.
                Log.d(TAG, "add a listener:" + listener);
                if (listener != null) {
                    listenerArrayList.add(listener);
                }
            }
        }

        //对所有监听执行初始化方法
        for (Plugin3rdListener listener : listenerArrayList) {
            // Initialization runs only after every listener has been created, in array order, and
            // each one gets the same appId and appKey.
            listener.initApplication(application,appId,appKey);
        }
    }


    /**
     * 只取第一个监听的配置信息，没有监听时返回空串
     */
    public String yunGetConfigInfo(Plugin3rdVerifyListener listener) {
        // Returns on the first pass, so with GroMoreCollect and GuJianYunCollect both loaded, only
        // the GroMoreCollect result is used.
        for (Plugin3rdListener plugin3rdListener : listenerArrayList) {
            return plugin3rdListener.yunGetConfigInfo(listener);
        }

        return "";
    }

    public void yunRegisterSuccess(String gameId, Plugin3rdVerifyListener listener) {
        for (Plugin3rdListener plugin3rdListener : listenerArrayList) {
            plugin3rdListener.yunRegisterSuccess(gameId, listener);
        }
    }


    /**
     * Each listener receives the same orderId, in array order.
     */
    public void yunSendPayInfo(String orderId, Plugin3rdVerifyListener listener) {
        for (Plugin3rdListener plugin3rdListener : listenerArrayList) {
            plugin3rdListener.yunSendPayInfo(orderId, listener);
        }
    }

    public void yunSendMessage(String message, Plugin3rdVerifyListener listener) {
        for (Plugin3rdListener plugin3rdListener : listenerArrayList) {
            plugin3rdListener.yunSendMessage(message, listener);
        }
    }
    public void yunSdkCallBack(Plugin3rdVerifyListener listener) {
        for (Plugin3rdListener plugin3rdListener : listenerArrayList) {
            plugin3rdListener.yunSdkCallBack(listener);
        }
    }

    public void initAdVideo(Activity activity, Plugin3rdVerifyListener listener){
        for (Plugin3rdListener plugin3rdListener : listenerArrayList) {
            plugin3rdListener.initAdVideo(activity, listener);
        }
    }

    public void loadAdVideo(Activity activity, String adUnitId, int orientation, Plugin3rdVerifyListener listener){
        for (Plugin3rdListener plugin3rdListener : listenerArrayList) {
            plugin3rdListener.loadAdVideo(activity,adUnitId, orientation, listener);
        }
    }

    /**
     * Calls destroyAdVideo on each listener but keeps the list, so later calls still reach the
     * same instances.
     */
    public void destroyAdVideo(){
        for (Plugin3rdListener plugin3rdListener : listenerArrayList) {
            plugin3rdListener.destroyAdVideo();
        }
    }

    public void loadRewardedAdListener(Plugin3rdVerifyListener listener){
        for (Plugin3rdListener plugin3rdListener : listenerArrayList) {
            plugin3rdListener.loadRewardedAdListener( listener);
        }
    }
    public void loadRewardedPlayAgainListener(Plugin3rdVerifyListener listener){
        for (Plugin3rdListener plugin3rdListener : listenerArrayList) {
            plugin3rdListener.loadRewardedPlayAgainListener( listener);
        }
    }

    /**
     * 按类名创建监听实例，以"."开头的类名补上默认包名；失败时返回null
     */
    private Plugin3rdListener newApplicationInstance(String classname) {
        Plugin3rdListener listener = null;
        if (classname != null && !TextUtils.isEmpty(classname)) {
            String proxyAppName = classname;
            // A leading dot is prefixed with the default package, so ".GroMoreCollect" resolves to
            // "com.module.plugin3rd.sdk.GroMoreCollect".
            if (classname.startsWith(".")) {
                proxyAppName = DEFAULT_PKG_NAME + classname;
            }
            Log.d(TAG, "proxyAppName=" + proxyAppName);
            try {
                // Class.forName plus newInstance needs an accessible no-argument constructor; a
                // missing class or failed construction leaves listener null, while a class that is
                // not a Plugin3rdListener throws ClassCastException, which is not caught here.
                Class<?> delegateClass = Class.forName(proxyAppName);
                listener = (Plugin3rdListener) delegateClass
                        .newInstance();
            } catch (ClassNotFoundException e) {

            } catch (InstantiationException e) {

            } catch (IllegalAccessException e) {

            }
        }

        return listener;
    }


}
