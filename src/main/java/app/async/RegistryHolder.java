package app.async;

import java.util.LinkedHashMap;

public abstract class RegistryHolder {
    /**
     * Single static map shared by all callers; iteration follows insertion order.
     */
    public static final LinkedHashMap cache = new LinkedHashMap();
}
