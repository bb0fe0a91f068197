package app.async;

import java.util.LinkedHashMap;

public abstract class RegistryHolder {
    /**
     * Single static map shared by all callers; iteration follows insertion order.
     */
    public static final LinkedHashMap cache = new LinkedHashMap();

    /** The same map under the name the interstitial renderers read it by. */
    public static final LinkedHashMap registry = cache;
}
