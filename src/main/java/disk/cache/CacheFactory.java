/*
 * A provider that builds a new BitmapCacheHolder on every get call.
 */
package disk.cache;

import javax.inject.Provider;

public final class CacheFactory implements Provider {
    @Override
    public Object get() {
        return new BitmapCacheHolder();
    }
}
