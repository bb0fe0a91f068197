package cache.memory;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The strong tier's LRU map of TieredMemoryCache: entries (CacheEntry) in least recently used
 * order, their sizes summed in currentSize. An entry evicted or replaced goes on to the weak cache.
 */
public final class MutexGuard {
    public final long maxSize;
    public final TieredMemoryCache cache;
    /** Access-ordered, so a get moves the entry to the end and the eldest is evicted first. */
    public final Map map = new LinkedHashMap(0, 0.75f, true);
    public long currentSize;

    public MutexGuard(long maxSize, TieredMemoryCache cache) {
        this.maxSize = maxSize;
        this.cache = cache;
    }

    public final long size() {
        return currentSize;
    }

    /** The entry's size (CacheEntry keeps it in timestamp); a negative size is an error. */
    public final long safeSizeOf(Object key, Object value) {
        long size = ((CacheEntry) value).timestamp;
        if (size < 0) {
            throw new IllegalStateException("sizeOf(" + key + ", " + value + ") returned a negative value: " + size);
        }
        return size;
    }

    /** An entry left the strong tier (evicted, removed or replaced by newValue): the weak cache keeps its image. */
    public final void entryRemoved(Object key, Object oldValue, Object newValue) {
        CacheEntry entry = (CacheEntry) oldValue;
        TieredMemoryCache.access$getWeakMemoryCache$p(cache).put((AdClientIndexMap) key, entry.reference, entry.parameters, entry.timestamp);
    }

    /** Evicts the least recently used entries until the sizes sum to at most size (-1 empties it). */
    public final void trimToSize(long size) {
        while (currentSize > size) {
            Iterator iterator = map.entrySet().iterator();
            if (!iterator.hasNext()) {
                break;
            }
            Map.Entry eldest = (Map.Entry) iterator.next();
            iterator.remove();
            currentSize -= safeSizeOf(eldest.getKey(), eldest.getValue());
            entryRemoved(eldest.getKey(), eldest.getValue(), null);
        }
    }
}
