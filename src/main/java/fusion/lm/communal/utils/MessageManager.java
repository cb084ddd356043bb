/*
 * A lazily created singleton that exposes one Handler bound to the main looper.
 */
package fusion.lm.communal.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程消息
 */
public class MessageManager {

    /**
     * volatile is needed so that double-checked locking never hands out a partly constructed
     * instance.
     */
    private static volatile MessageManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MessageManager getInstance() {
        if (instance == null) {
            synchronized (MessageManager.class) {
                if (instance == null) {
                    instance = new MessageManager();
                }
            }
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }
}
