/*
 * A process-wide singleton that posts runnables to a main-thread Handler and records each one, so
 * that release can cancel every pending post. After release the handler is null, so later posts
 * are recorded but never run.
 */
package fusion.lm.communal.base;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class HandlerManager {

    private static final HandlerManager ourInstance = new HandlerManager();
    private Handler handler = new Handler(Looper.getMainLooper());
    private Set<Runnable> runnables = new HashSet<>();

    public static HandlerManager getInstance() {
        return ourInstance;
    }

    private HandlerManager() {
    }

    public void release() {
        for (Runnable r : runnables) {
            handler.removeCallbacks(r);
        }
        // With the handler nulled, postDelay and stop skip the Handler from then on; the recorded
        // set is kept.
        handler = null;
    }

    public void postDelay(long delayMillis, Runnable runnable) {
        runnables.add(runnable);
        if (handler != null) {
            // A zero delay uses post, which queues the runnable right away.
            if (delayMillis == 0) {
                handler.post(runnable);
            } else {
                handler.postDelayed(runnable, delayMillis);
            }
        }
    }

    /**
     * Only drops the runnable from the set; it stays queued on the Handler, unlike with stop.
     */
    public void remove(Runnable r) {
        if (r != null) {
            runnables.remove(r);
        }
    }

    public void stop(Runnable r) {
        remove(r);
        if (handler != null) {
            handler.removeCallbacks(r);
        }
    }
}
