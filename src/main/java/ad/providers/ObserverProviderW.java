/*
 * Turns the wrapped provider's value into a LifecycleObserver2 by cast and returns the result of
 * a_2.i on it with flag false, once per get() call.
 */
package ad.providers;

import app.event.LifecycleObserver2;
import javax.inject.Provider;

import com.google.common.primitives.a_2;

public final class ObserverProviderW implements Provider {
    public final Provider triggerOverlayAd;

    public ObserverProviderW(Provider triggerOverlayAd) {
        this.triggerOverlayAd = triggerOverlayAd;
    }

    @Override
    public Object get() {
        LifecycleObserver2 observer = (LifecycleObserver2) this.triggerOverlayAd.get();
        return a_2.i(observer, "lifecycleObserver", observer, false);
    }
}
