package cache.memory;

import java.util.Map;

import coil3.Image;

/**
 * Strong tier used by CacheManager, which calls it under its own lock.
 */
public interface CacheStore {
    void put(AdClientIndexMap key, Image image, Map parameters, long size);

    PurposeBasis get2(AdClientIndexMap key);

    boolean remove(AdClientIndexMap key);

    void clear();

    long getSize();

    void trimToSize(long size);

}
