package disk.cache;

import di.Provider2;

public final class CacheFactory implements Provider2 {
    /**
     * Not a singleton: every call builds a fresh, empty cache holder.
     */
    @Override
    public Object get() {
        return new BitmapCacheHolder();
    }
}
