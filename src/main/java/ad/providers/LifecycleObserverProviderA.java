package ad.providers;

import app.event.LifecycleObserver2;
import com.google.common.primitives.a_2;
import di.Provider2;
import provider.LazyProvider;

/**
 * Exposes the LifecycleObserver2 from the wrapped provider. The cast throws if that provider is
 * wired to another type.
 */
public final class LifecycleObserverProviderA implements Provider2 {
    public final LazyProvider observerProvider;

    public LifecycleObserverProviderA(LazyProvider observerProvider) {
        this.observerProvider = observerProvider;
    }

    @Override
    public Object get() {
        LifecycleObserver2 observer = (LifecycleObserver2) this.observerProvider.get();
        return a_2.i(observer, "lifecycleObserver", observer, false);
    }
}
