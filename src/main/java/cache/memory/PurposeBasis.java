package cache.memory;

import java.util.Map;

import coil3.Image;

/**
 * One hit of the memory cache: the image and the parameters it was stored with.
 */
public final class PurposeBasis {
    public final Image image;
    public final Map parameters;

    public PurposeBasis(Image image, Map parameters) {
        this.image = image;
        this.parameters = parameters;
    }
}
