/*
 * Holds images only through weak references, keyed by AdClientIndexMap, with one list per key.
 * Each list is sorted by descending timestamp value, which TieredMemoryCache fills with the image
 * size. put inserts in order and calls evictStale. evictStale is also called by CacheManager.get,
 * and it periodically drops entries whose images have been collected, removing keys left empty.
 * putCount is the shared sweep counter, and CacheManager resets it on clear.
 */
package cache.memory;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.collections.CollectionJoiner;

import coil3.Image;

public final class WeakMemoryCache implements CacheWriter2 {
    public int putCount;
    public final LinkedHashMap entries = new LinkedHashMap<>();

    static {
        new WeakMemoryCacheCompanion(null);
    }

    @Override
    public final void put(AdClientIndexMap key, Image value, Map parameters, long timeMs) {
        Object compPair;
        Object var5 = entries.get(key);
        if(var5 == null) {
            compPair = new ArrayList<>();
            entries.put(key, compPair);
        } else {
            compPair = var5;
        }
        ArrayList list = (ArrayList) compPair;
        WeakEntry newEntry = new WeakEntry(new WeakReference<>(value), parameters, timeMs);
        // Entries stay ordered from the largest to the smallest
        if (!list.isEmpty()) {
            int size = list.size();
            boolean inserted = false;
            for (int i = 0; i < size; i++) {
                WeakEntry entry = (WeakEntry) list.get(i);
                // The new entry goes before the first entry with a value at most its own. For
                // example, [50, 20] plus 30 gives [50, 30, 20]. When that first entry already
                // holds the same image, it is replaced instead of duplicated.
                if (timeMs >= entry.timestamp) {
                    if (entry.reference.get() == value) {
                        list.set(i, newEntry);
                    } else {
                        list.add(i, newEntry);
                    }
                    inserted = true;
                    break;
                }
            }
            if (!inserted) {
                list.add(newEntry);
            }
        } else {
            list.add(newEntry);
        }
        this.evictStale();

    }

    // Every tenth call drops entries whose images were collected
    public final void evictStale() {
        // The counter is tested before incrementing. Starting from 0, calls 1 to 10 only count,
        // call 11 sweeps and resets it to 0, and the next sweep is again 11 calls later.
        if (this.putCount++ >= 10) {
             putCount = 0;
            Iterator it = entries.values().iterator();

            while(it.hasNext()) {
                ArrayList var2 = (ArrayList)it.next();
                // Lists of zero or one entries are kept only while their single image is still
                // reachable; an empty list yields null from firstOrNull and is removed.
                if (var2.size() <= 1) {
                    WeakEntry var4 = (WeakEntry) CollectionJoiner.firstOrNull(var2);
                    Reference var5;
                    Image image;
                    if (var4 != null && (var5 = var4.reference) != null) {
                        image = (Image) var5.get();
                    } else {
                        image = null;
                    }

                    if (image == null) {
                        it.remove();
                    }
                    continue;
                }


                int i1 = var2.size();
                int removed = 0;
                for (int i2 = 0; i2 < i1; i2++) {
                    // Subtracting removed keeps the index on the element that shifted down. For
                    // example, [dead A, live B, dead C] removes index 0, keeps B at index 0, then
                    // removes C at index 1.
                    int index = i2 - removed;
                    WeakEntry entry = (WeakEntry) var2.get(index);

                    if (entry.reference.get() == null) {
                        var2.remove(index);
                        removed++;
                    }
                }

                // Keys whose lists end up empty are dropped so the map does not keep dead keys.
                if (var2.isEmpty()) {
                    it.remove();
                }
            }
        }

    }
}
