/*
 * Holds an LRU cache capped at 50 entries of untyped keys and values.
 */
package disk.cache;

import androidx.collection.LruCache;

public final class BitmapCacheHolder {
    public final LruCache<Object, Object> cache = new LruCache<>(50);
}
