/*
 * Sends runnables either to the main thread through a Handler, or to one background thread shared
 * by all callers.
 */
package com.evtalix.sdk.cache.funHttp.fun;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());
    //下载回调线程，按顺序执行
    private static final ExecutorService sDownExecutor = Executors.newSingleThreadExecutor();

    public static void runOnUiThread(Runnable runnable) {
        // post always queues the runnable, even when called on the main thread, so it runs later
        // and never inline.
        sUiHandler.post(runnable);
    }

    public static void runOnDownThread(Runnable runnable) {
        sDownExecutor.execute(runnable);
    }
}
