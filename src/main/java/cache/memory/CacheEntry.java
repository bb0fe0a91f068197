package cache.memory;

import java.util.Map;

import media.CachedImage;

/**
 * Strong-tier entry. TieredMemoryCache.put stores the entry's size in timestamp.
 */
public final class CacheEntry {
    public final CachedImage reference;
    public final Map parameters;
    public final long timestamp;

    public CacheEntry(CachedImage reference, Map parameters, long timestamp) {
        super();
        this.reference = reference;
        this.parameters = parameters;
        this.timestamp = timestamp;
    }
}
