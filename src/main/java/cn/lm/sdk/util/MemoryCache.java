/*
 * Process-wide bitmap cache keyed by URL strings, built once through getInstance and bounded by
 * total bitmap bytes via LruCache, which evicts least recently used entries when the budget is
 * exceeded. Lookups treat recycled bitmaps as misses, and removal recycles the bitmap it takes
 * out. It also keeps a list of RecyclerListener registrations.
 */
package cn.lm.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

import java.util.concurrent.CopyOnWriteArrayList;

public class MemoryCache {

    public static interface RecyclerListener {
        public void notifyStartRecycler();
    }

    private static MemoryCache instance;
    /**
     * Copy-on-write list, so registering or removing while another thread iterates it is allowed.
     */
    private CopyOnWriteArrayList<RecyclerListener> mListener = new CopyOnWriteArrayList<RecyclerListener>();
    private LruCache<String, Bitmap> mCache;
    /**
     * Base budget of 8 MiB, scaled once in the constructor.
     */
    private int mMaxSize = 8 * 1024 * 1024;

    private MemoryCache(Context context) {
        JalvaLiaLogger.d("max memory -> " + Runtime.getRuntime().maxMemory());
        float normal = 1.0f;
        // Scale the cache size by screen density, never below the base size
        float scale = context.getResources().getDisplayMetrics().densityDpi / 160.0f;
        // e.g. densityDpi 480 gives scale 3.0 and a budget of 24 MiB (25165824 bytes); densities
        // at or below 160 keep 8 MiB.
        normal = Math.max(scale, normal);
        mMaxSize = (int) (mMaxSize * (normal));
        JalvaLiaLogger.d("缓存大小---"+mMaxSize);
        mCache = new LruCache<String, Bitmap>(mMaxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Entries are measured in bytes so they match the units of mMaxSize.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * The context is only used on the first call; later calls return the existing instance.
     */
    public static synchronized MemoryCache getInstance(Context context) {
        if (instance == null) {
            instance = new MemoryCache(context);
        }
        return instance;
    }

    public Bitmap getBitmapFromCache(String url) {
        if (url == null) {
            return null;
        }
        synchronized (mCache) {
            Bitmap bitmap = mCache.get(url);
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }
            return bitmap;
        }
    }

    public void addBitmaoToCache(String url, Bitmap bitmap) {
        // An entry already present and not recycled is kept, not replaced.
        if (bitmap == null || getBitmapFromCache(url) != null) {
            return;
        }
        synchronized (mCache) {
            mCache.put(url, bitmap);
        }
        JalvaLiaLogger.d("bitmap cache size -> " + mCache.size());
    }

    public void registerListener(RecyclerListener l) {
        mListener.add(l);
    }

    public void deregisterListener(RecyclerListener l) {
        mListener.remove(l);
    }

    public void removeBitmapFromCache(String url) {
        if (url == null) {
            return;
        }
        Bitmap bitmap = getBitmapFromCache(url);
        if (bitmap == null) {
            return;
        }
        synchronized (mCache) {
            // The bitmap is recycled after removal, so any caller still holding it must not draw
            // it.
            mCache.remove(url);
            bitmap.recycle();
        }
    }
}
