/*
 * Exposes one shared CacheFactory instance through a static field.
 */
package disk.cache;

public abstract class CacheProviders {
    public static final CacheFactory cacheFactory = new CacheFactory();
}
