/*
 * Provider wrapper: each get() casts the inner provider's value to LifecycleObserver2 and returns
 * a_2.i(observer, "lifecycleObserver", observer, false).
 */
package ad.providers;

import app.event.LifecycleObserver2;
import javax.inject.Provider;

import com.google.common.primitives.a_2;

public final class ObserverProviderV implements Provider {
    public final Provider firePixelWrapper;

    public ObserverProviderV(Provider firePixelWrapper) {
        this.firePixelWrapper = firePixelWrapper;
    }

    @Override
    public Object get() {
        // Any other type fails this cast with ClassCastException.
        LifecycleObserver2 observer = (LifecycleObserver2) this.firePixelWrapper.get();
        return a_2.i(observer, "lifecycleObserver", observer, false);
    }
}
