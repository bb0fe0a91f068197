package cache.memory;

import java.util.Map;

/**
 * The key of an image in the memory cache: the request's key text and its extras. Two keys are
 * equal when both match.
 */
public final class AdClientIndexMap {
    public final String key;
    public final Map extras;

    public AdClientIndexMap(String key, Map extras) {
        this.key = key;
        this.extras = extras;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdClientIndexMap)) {
            return false;
        }
        AdClientIndexMap that = (AdClientIndexMap) other;
        return key.equals(that.key) && extras.equals(that.extras);
    }

    @Override
    public int hashCode() {
        return key.hashCode() * 31 + extras.hashCode();
    }
}
