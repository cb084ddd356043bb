// Stand-in for the old Android support library's android.support.v4.util.LruCache: the framework LruCache.
package android.support.v4.util;

/**
 * Unlike this, the support library's LruCache does not extend android.util.LruCache.
 */
public class LruCache<K, V> extends android.util.LruCache<K, V> {

    public LruCache(int maxSize) {
        super(maxSize);
    }
}
