/*
 * Queues file-download requests for ten FileThread workers that all share one blocking queue.
 * execute fires the request's start callback and then adds the request to that queue.
 */
package com.evtalix.sdk.cache.funHttp.fun;

import com.evtalix.sdk.cache.funHttp.fun.request.Request;
import com.evtalix.sdk.cache.funHttp.fun.work.FileThread;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * http文件下载
 */
public class HttpFileImpl {
    //线程数
    private static final int THREAD_POOL_SIZE = 10;

    private static final LinkedBlockingQueue<Request<?>> blockingQueue = new LinkedBlockingQueue<>();

    static {
        // This static block runs once, when the class is first used, so the workers exist before
        // the first request is queued.
        for (int i = 0; i < THREAD_POOL_SIZE; i++) {
            new FileThread(blockingQueue).start();
        }
    }

    public static void execute(Request<?> request) {
        request.sendStart();
        blockingQueue.add(request);
    }
}
