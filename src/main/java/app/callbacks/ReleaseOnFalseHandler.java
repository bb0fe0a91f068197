package app.callbacks;

import app.navigation2.ValueCallback2;

import app.init.AdClientIndexMap;

import coil3.ImageLoader;
import coil3.memory.MemoryCache;

import kotlin.reflect.KProperty0;

/**
 * Acts only on false. It then clears the memory cache of the provider's image loader (Coil),
 * stopping if either is null.
 */
public final class ReleaseOnFalseHandler implements ValueCallback2 {
    public final KProperty0 provider;

    public ReleaseOnFalseHandler(KProperty0 adClientJsonAdapter, AdClientIndexMap adClientIndexMap) {
        this.provider = adClientJsonAdapter;
    }

    @Override
    public final void onChanged(boolean z) {
        if (!z) {
            ImageLoader logger = (ImageLoader) this.provider.invoke();
            if (logger != null) {
                MemoryCache cacheManager = logger.getMemoryCache();
                if (cacheManager != null) {
                    cacheManager.clear();
                }
            }
        }
    }
}
