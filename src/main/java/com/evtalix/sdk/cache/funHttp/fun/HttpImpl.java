/*
 * Works like the file queue, but for ordinary requests. Three NetworkThread workers are started
 * when the class is first used, and each is given the one unbounded queue that execute feeds.
 */
package com.evtalix.sdk.cache.funHttp.fun;

import com.evtalix.sdk.cache.funHttp.fun.request.Request;
import com.evtalix.sdk.cache.funHttp.fun.work.NetworkThread;

import java.util.concurrent.LinkedBlockingQueue;

public class HttpImpl {

    private static final int THREAD_POOL_SIZE = 3;
    private static final LinkedBlockingQueue<Request<?>> blockingQueue = new LinkedBlockingQueue<>();

    static {
        for (int i = 0; i < THREAD_POOL_SIZE; i++) {
            new NetworkThread(blockingQueue).start();
        }
    }

    public static void execute(Request<?> request) {
        // onStart runs on the caller's thread before the request is queued, so it always comes
        // before any worker sees the request.
        request.sendStart();
        blockingQueue.add(request);
    }
}
