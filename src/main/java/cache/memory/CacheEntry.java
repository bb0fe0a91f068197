/*
 * Strongly held cache entry: an image, its parameters and a long that TieredMemoryCache fills with
 * the entry's size.
 */
package cache.memory;

import java.util.Map;

import coil3.Image;

public final class CacheEntry {
    public final Image reference;
    public final Map parameters;
    public final long timestamp;

    public CacheEntry(Image reference, Map parameters, long timestamp) {
        super();
        this.reference = reference;
        this.parameters = parameters;
        this.timestamp = timestamp;
    }
}
