package cache.memory;

import java.util.Map;

import coil3.Image;

public final class TieredMemoryCache implements CacheStore {

    public final MutexGuard lruCache;
    public final WeakMemoryCache weakCache;

    /**
     * The weak store receives images too large for the strong map; the MutexGuard is given this
     * instance as its owner.
     */
    public TieredMemoryCache(long capacity, WeakMemoryCache weakCache) {
        super();

        this.weakCache = weakCache;
        this.lruCache = new MutexGuard(capacity, this);
    }

    /**
     * Static accessor returning the given cache's weak store.
     */
    public static final CacheWriter2 access$getWeakMemoryCache$p(TieredMemoryCache cache) {
        return cache.weakCache;
    }

    @Override
    public final void put(AdClientIndexMap key, Image image,
                          Map parameters, long size) {
        MutexGuard lru = lruCache;

        // Images whose size fits within maxSize go into the strong map. Larger ones evict any
        // strong entry for the key and are kept only weakly.
        if(size <= lru.maxSize) {
            CacheEntry entry = new CacheEntry(image, parameters, size);
            Map cacheMap = lru.map;
            Object old = cacheMap.put(key, entry);

            long sz = lru.size();
            // Size bookkeeping adds the new entry and then subtracts any replaced one. For
            // example, a total of 100 with a new 30 replacing an old 20 becomes 130, then 110.
            lru.currentSize = sz + lru.safeSizeOf(key, entry);
            if (old != null) {
                lru.currentSize = lru.size() - lru.safeSizeOf(key, old);
                lru.entryRemoved(key, old, entry);
            }

            // Trimming after the insert brings the strong total back to maxSize, which the new
            // entry alone never exceeds.
            lru.trimToSize(lru.maxSize);
        } else {
            // Too large for the strong cache: keep it only weakly
            Object old = lru.map.remove(key);
            if (old != null) {
                long sz = lru.size();
                lru.currentSize = sz - lru.safeSizeOf(key, old);
                lru.entryRemoved(key, old, null);
            }

            weakCache.put(key, image, parameters, size);
        }
    }

    @Override
    public final boolean remove(AdClientIndexMap key) {
        MutexGuard lru = lruCache;

        Object entry = lru.map.remove(key);
        if (entry != null) {
            long var3 = lru.size();
            // The total shrinks by the removed entry's size before entryRemoved is told, with null
            // as the replacement.
            lru.currentSize = var3 - lru.safeSizeOf(key, entry);
            lru.entryRemoved(key, entry, null);
        }

        return entry != null;
    }

    @Override
    public final PurposeBasis get2(AdClientIndexMap key) {
        PurposeBasis result;
        Map cacheMap = this.lruCache.map;
        CacheEntry entry = (CacheEntry) cacheMap.get(key);

        // Only the strong map is consulted; weak entries are reached through CacheManager.get.
        result = (entry != null) ? new PurposeBasis(entry.reference, entry.parameters) : null;

        return result;
    }

    @Override
    public final void clear() {
        // -1 is below any non-negative total, so a trim that evicts while the total exceeds the
        // limit empties the strong map.
        this.lruCache.trimToSize(-1L);
    }

    @Override
    public final long getSize() {
        return this.lruCache.size();
    }

    @Override
    public final void trimToSize(long size) {
        this.lruCache.trimToSize(size);
     }

}
