/*
 * Wraps a provider and returns a_2.i on its value, cast to LifecycleObserver2; unlike the sibling
 * providers in this package, it passes true as the last argument.
 */
package ad.providers;

import app.event.LifecycleObserver2;
import javax.inject.Provider;

import com.google.common.primitives.a_2;

public final class ObserverProviderQ implements Provider {
    public final Provider loadAppOpen;

    public ObserverProviderQ(Provider loadAppOpen) {
        this.loadAppOpen = loadAppOpen;
    }

    @Override
    public Object get() {
        LifecycleObserver2 observer = (LifecycleObserver2) this.loadAppOpen.get();
        return a_2.i(observer, "lifecycleObserver", observer, true);
    }
}
