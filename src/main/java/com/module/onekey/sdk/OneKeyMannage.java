/*
 * Singleton that passes calls on to OneKeyListener implementations created by reflection.
 * initApplication must run first: it empties the list, and only when the manifest meta-data key
 * lm_module_collect_name is non-empty does it try to create two fixed classes in the default
 * package, keep those it can create, and call initApplication on each. init, login and
 * addTagsAndAlias forward their arguments to every loaded listener in array order, so before
 * initApplication, or when the key is empty, they do nothing.
 */
package com.module.onekey.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.module.onekey.util.ManifestUtil;

import java.util.ArrayList;

public class OneKeyMannage {

    public static final int GYSDK = 1;
    public static final int JGSDK = 0;

    /**
     * 日志tag
     */
    private static final String TAG = "motitor_sdk";

    /**
     * 默认的包名
     */
    private static final String DEFAULT_PKG_NAME = "com.module.onekey.sdk";

    private static OneKeyMannage instance = null;

    private ArrayList<OneKeyListener> listenerArrayList = new ArrayList<>();

    public static OneKeyMannage getInstance() {
        if (instance == null) {
            synchronized (OneKeyMannage.class) {
                instance = new OneKeyMannage();
            }
        }
        return instance;
    }

    /**
     * 在application初始化的时候，实例化动态加载的类并初始化
     *
     * @param application
     */
    public void initApplication(Application application) {

        // Clearing first means a repeated call rebuilds the list rather than adding a second copy
        // of each listener.
        listenerArrayList.clear();
        String collectName = ManifestUtil.getMetaString(application,
                "lm_module_collect_name");
        // The meta-data value only switches loading on; which classes load is fixed by the array
        // below.
        if (TextUtils.isEmpty(collectName)) {
            return;
        }

        String[] list = new String[]{".JGCollect",".GYCollect"};
        //创建监听listener
        for (String listname : list) {
            if (!TextUtils.isEmpty(listname)) {
                Log.d(TAG, "add a monitor listener:" + listname);
                OneKeyListener listener = newApplicationInstance(listname);
                if (listener != null) {
                    listenerArrayList.add(listener);
                }
            }
        }

        //对所有监听执行初始化方法
        for (OneKeyListener listener : listenerArrayList) {
            // Initialization runs only after every listener has been created, in array order.
            listener.initApplication(application);
        }
    }


    public void init(Context context, OneKeyVerifyListener listener) {
        for (OneKeyListener oneKeyListener : listenerArrayList) {
            oneKeyListener.init(context,listener);
        }
    }

    public void login(Context context, String gameId, String channelId, OneKeyVerifyListener listener) {
        for (OneKeyListener oneKeyListener : listenerArrayList) {
            oneKeyListener.login(context, gameId,channelId,listener);
        }
    }

    public void addTagsAndAlias(Context context, String tags,String alias) {
        for (OneKeyListener listener : listenerArrayList) {
            listener.addTagsAndAlias(context, tags, alias);
        }
    }

    /**
     * 按类名创建监听实例，以"."开头的类名补上默认包名；失败时返回null
     */
    private OneKeyListener newApplicationInstance(String classname) {
        OneKeyListener listener = null;
        if (classname != null && !TextUtils.isEmpty(classname)) {
            String proxyAppName = classname;
            // A leading dot is resolved against the default package, so ".JGCollect" becomes
            // "com.module.onekey.sdk.JGCollect".
            if (classname.startsWith(".")) {
                proxyAppName = DEFAULT_PKG_NAME + classname;
            }
            try {
                // The class needs an accessible no-argument constructor; a missing class or failed
                // construction leaves null, but a class that is not a OneKeyListener throws
                // ClassCastException, which is not caught here.
                Class<?> delegateClass = Class.forName(proxyAppName);
                listener = (OneKeyListener) delegateClass
                        .newInstance();
            } catch (ClassNotFoundException e) {

            } catch (InstantiationException e) {

            } catch (IllegalAccessException e) {

            }
        }

        return listener;
    }


}
