/*
 * Front for a strong CacheStore plus a WeakMemoryCache, with every operation serialized on one
 * private lock. Reads try the strong store first and fall back to the weak per-key lists. Clearing
 * and removal affect both tiers, while trimming and size affect only the strong store.
 * TieredMemoryCache has no locking of its own, so the lock is what keeps calls made through here
 * consistent.
 */
package cache.memory;

import java.util.ArrayList;

import coil3.Image;

public final class CacheManager {
    public final CacheStore store;
    public final WeakMemoryCache weakStore;
    public final Object lock;

    public final void clear() {
        synchronized(this.lock) {
            this.store.clear();

            WeakMemoryCache weakStore = this.weakStore;
            // Resetting putCount restarts the weak cache's sweep counter along with emptying its
            // map.
            weakStore.putCount = 0;
            weakStore.entries.clear();
        }
    }

    public final PurposeBasis get(AdClientIndexMap key) {
        PurposeBasis result;
        synchronized (this.lock) {
            result = this.store.get2(key);
            if (result == null) {
                WeakMemoryCache weakStore = this.weakStore;
                ArrayList list = (ArrayList) weakStore.entries.get(key);
                result = null;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Weak lists are ordered by descending size value, so the first entry
                        // whose image is still reachable is the largest live one. Collected
                        // entries are simply skipped.
                        WeakEntry entry = (WeakEntry) list.get(i);
                        Image image = (Image) entry.reference.get();
                        PurposeBasis candidate;
                        if (image != null) {
                            candidate = new PurposeBasis(image, entry.parameters);
                        } else {
                            candidate = null;
                        }
                        if (candidate != null) {
                            result = candidate;
                            break;
                        }
                    }
                    // evictStale counts calls, so weak lookups also advance the sweep counter, not
                    // just puts.
                    weakStore.evictStale();
                }
            }
            // Images that cannot be shared are handed out once and dropped from the cache
            if (result != null && !result.image.getShareable()) {
                // remove takes the same lock again; Java monitors are reentrant, so this does not
                // block.
                this.remove(key);
            }
        }
        return result;
    }

    public final void remove(AdClientIndexMap key) {
        synchronized(this.lock) {
            // Drops the key from both tiers, so a later get returns null until it is put again.
            this.store.remove(key);
            if (this.weakStore.entries.remove(key) != null) {}
        }
    }

    public final void trimToSize(long maxSize) {
        synchronized(this.lock) {
            this.store.trimToSize(maxSize);
        }
    }

    public final long getSize() {
        long size;
        synchronized(this.lock) {
            size = this.store.getSize();
        }
        return size;
    }

    public CacheManager(CacheStore store, WeakMemoryCache weakStore) {
        this.store = store;
        this.weakStore = weakStore;
        this.lock = new Object();
    }

}
