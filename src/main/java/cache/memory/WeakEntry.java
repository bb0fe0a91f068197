/*
 * Weakly held image with its parameters and a long, which TieredMemoryCache fills with the size;
 * WeakMemoryCache orders each key's list by it.
 */
package cache.memory;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class WeakEntry {
    public final WeakReference reference;
    public final Map parameters;
    public final long timestamp;

    public WeakEntry(WeakReference reference, Map parameters, long timestamp) {
        super();
        this.reference = reference;
        this.parameters = parameters;
        this.timestamp = timestamp;
    }

}
