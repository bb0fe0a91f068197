package cache.memory;

import java.util.Map;

import coil3.Image;

/**
 * Write-only sink; TieredMemoryCache sends images over its capacity here.
 */
public interface CacheWriter2 {

    void put(AdClientIndexMap key, Image image, Map parameters, long size);

}
