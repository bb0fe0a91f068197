package cache.memory;

import java.util.Map;

import media.CachedImage;

/**
 * One hit of the memory cache: the image and the parameters it was stored with.
 */
public final class PurposeBasis {
    public final CachedImage image;
    public final Map parameters;

    public PurposeBasis(CachedImage image, Map parameters) {
        this.image = image;
        this.parameters = parameters;
    }
}
