/*
 * Forwards the application's lifecycle events to the H5SdkInterfaceImpl singleton. In
 * attachBaseContext it installs MultiDex first, then loads the SDK module, then forwards the
 * attach. onCreate forwards the create event, turns on LMH5GameLogger and runs preInit. initQbSdk
 * sets up the X5 web engine through QbSdk: it applies loader settings, attaches listeners that log
 * download and install progress, and starts environment init while timing how long the view init
 * takes.
 */
package com.evtalix.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.game.base.lib.H5SdkInterfaceImpl;
import com.evtalix.sdk.utils.LMH5GameLogger;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.util.HashMap;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        H5SdkInterfaceImpl.getInstance().onApplicationCreate(this);
        LMH5GameLogger.init(true);
        preInit();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install comes right after super.attachBaseContext and before loadModule, so
        // classes in secondary dex files can be loaded by the time the SDK module loads.
        MultiDex.install(base);
        // 加载模块
        H5SdkInterfaceImpl.getInstance().loadModule(base);
        // Gets both the Application and the raw base context, because the application's own
        // context is not fully usable until attachBaseContext has finished.
        H5SdkInterfaceImpl.getInstance().onApplicationAttachBaseContextInApplication(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        H5SdkInterfaceImpl.getInstance().onApplicationConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        H5SdkInterfaceImpl.getInstance().onApplicationTerminate(this);
    }


    /**
     * Has no body; it runs last in onCreate, after LMH5GameLogger.init, so any setup placed here
     * can already log.
     */
    private void preInit() {
    }

    /**
     * 初始化腾讯X5加速SDK
     */
    private void initQbSdk() {
        // These settings go to QbSdk.initTbsSettings before initX5Environment is called.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // The listener only logs the int codes it is given, with download progress shown as a
        // percentage.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {


                LMH5GameLogger.d("X5Init onDownloadFinish: " + i);
            }

            @Override
            public void onInstallFinish(int i) {

                LMH5GameLogger.d("X5Init onInstallFinish: " + i);
            }

            @Override
            public void onDownloadProgress(int i) {
                LMH5GameLogger.d("X5Init onDownloadProgress: " + i + "%");
            }
        });

        // Captured before init starts so the callback can work out elapsed time, e.g. start 1000
        // ms and view finish at 1350 ms logs 350 ms.
        final long startTime = System.currentTimeMillis();
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

                LMH5GameLogger.d("X5Init onCoreInitFinished");
            }

            @Override
            public void onViewInitFinished(boolean b) {


                LMH5GameLogger.d(" onViewInitFinished: " + b);
                // Both branches log the same elapsed time; b only picks which message is written.
                if (b) {
                    LMH5GameLogger.d("X5Init 成功的时间: " + String.valueOf(System.currentTimeMillis() - startTime) + " ms");
                } else {
                    LMH5GameLogger.d("X5Init 不成功的时间: " + String.valueOf(System.currentTimeMillis() - startTime) + " ms");

                }
            }
        });
        // Lets the engine core download over a non-Wi-Fi connection.
        QbSdk.setDownloadWithoutWifi(true);
    }

}
