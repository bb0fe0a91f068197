package cache.memory;

import java.util.Map;

import media.CachedImage;

/**
 * Write-only sink; TieredMemoryCache sends images over its capacity here.
 */
public interface CacheWriter2 {

    void put(AdClientIndexMap key, CachedImage image, Map parameters, long size);

}
