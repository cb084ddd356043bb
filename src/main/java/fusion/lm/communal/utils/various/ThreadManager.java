/*
 * Lazily builds one shared ThreadManager whose cached pool runs background tasks, either
 * fire-and-forget through execute or tracked through the Future that submit returns.
 */
package fusion.lm.communal.utils.various;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 后台线程池
 */
public class ThreadManager {

    /**
     * volatile lets the double-checked lock in getInstance publish only a fully built instance to
     * other threads.
     */
    private static volatile ThreadManager instance;
    /**
     * A cached pool starts a new thread when none is idle, so tasks never wait in a queue.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    protected ThreadManager() {
    }

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }

    public void execute(Runnable runnable) {
        threadPool.execute(runnable);
    }

    public Future<?> submit(Runnable runnable) {
        return threadPool.submit(runnable);
    }
}
