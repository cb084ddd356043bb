/*
 * Initializes the Tencent X5 web core on an IntentService worker thread, so the UI thread is not
 * blocked. start records the context and sends an intent carrying ACTION_INIT. onHandleIntent
 * ignores any other action and then runs initQbSdk. The X5 SDK reports completion through a
 * PreInitCallback, which logs the elapsed time and broadcasts whether the X5 core loaded, so the
 * web view side can react.
 */
package com.evtalix.sdk.new_web;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evtalix.sdk.utils.LMH5GameLogger;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import fusion.lm.means.proxy.FusionCommonSdk;

/**
 * X5环境初始化，不阻塞UI的方式
 */
public class X5InitIntentService extends IntentService {
    private static Context mContext;

    private static final String TAG = "X5InitIntentService";
    private static final String ACTION_INIT = "initApplication";

    public X5InitIntentService() {
        super(TAG);
    }

    /**
     * Static entry point. The service must be declared in the manifest for startService to reach
     * it.
     */
    public static void start(Context context) {
        mContext = context;
        Intent intent = new Intent(context, X5InitIntentService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent is skipped rather than treated as an init request.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (ACTION_INIT.equals(action)) {
            initApplication();
        }
    }

    private void initApplication() {
        initQbSdk();
    }

    private void initQbSdk() {
        LMH5GameLogger.d("X5Init 初始化X5");
        // The start time is captured before initialization so that either outcome can report the
        // total elapsed milliseconds.
        final long startTime = System.currentTimeMillis();
        //x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                LMH5GameLogger.d("X5Init onCoreInitFinished:");
            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                LMH5GameLogger.d("X5Init onViewInitFinished:" + isX5Core);
                // Both outcomes send the same broadcast action and differ only in the x5init
                // extra, "true" or "false". The broadcast goes through the SDK's current activity
                // and is skipped when that activity is null, in which case listeners receive no
                // result.
                if (isX5Core) {
                    final long endTime = System.currentTimeMillis() - startTime;
                    LMH5GameLogger.d("X5Init 成功的时间" + String.valueOf(endTime) + " ms");
                    if (FusionCommonSdk.getInstance().getActivity() != null) {
                        Intent intr = new Intent("com.jalvalia.sdk.h5view");
                        Bundle bundle = new Bundle();
                        bundle.putString("x5init", "true");
                        intr.putExtras(bundle);
                        FusionCommonSdk.getInstance().getActivity().sendBroadcast(intr);
                    }
                } else {
                    final long endTime = System.currentTimeMillis() - startTime;
                    LMH5GameLogger.d("X5Init 不成功的时间" + String.valueOf(endTime) + " ms");
                    if (FusionCommonSdk.getInstance().getActivity() != null) {
                        Intent intr = new Intent("com.jalvalia.sdk.h5view");
                        Bundle bundle = new Bundle();
                        bundle.putString("x5init", "false");
                        intr.putExtras(bundle);
                        FusionCommonSdk.getInstance().getActivity().sendBroadcast(intr);
                    }
                }
            }
        };
        // All three download and install callbacks are empty. The listener is registered before
        // initX5Environment is called.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
            }

            @Override
            public void onInstallFinish(int i) {
            }

            @Override
            public void onDownloadProgress(int i) {
            }
        });
        // The outcome arrives later through cb rather than from this call.
        QbSdk.initX5Environment(getApplicationContext(), cb);

    }
}
