package app.callbacks;

import app.navigation2.ValueCallback2;

import m.B_2;
import m.r_2;

import cache.memory.g_2;

/**
 * Acts only on false. It then calls a() on the d() result of the provider's logger, stopping if
 * either is null.
 */
public final class ReleaseOnFalseHandler implements ValueCallback2 {
    public final AdScheduleJsonAdapter provider;

    public ReleaseOnFalseHandler(AdScheduleJsonAdapter adClientJsonAdapter, AdClientIndexMap adClientIndexMap) {
        this.provider = adClientJsonAdapter;
    }

    @Override
    public final void onChanged(boolean z) {
        if (!z) {
            r_2 logger = (r_2) this.provider.invoke();
            if (logger != null) {
                g_2 cacheManager = ((B_2) logger).d();
                if (cacheManager != null) {
                    cacheManager.a();
                }
            }
        }
    }
}
