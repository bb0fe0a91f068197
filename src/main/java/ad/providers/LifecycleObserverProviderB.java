package ad.providers;

import app.event.LifecycleObserver2;
import com.google.common.primitives.a_2;
import di.Provider2;
import provider.LazyProvider;

/**
 * Exposes the wrapped provider's LifecycleObserver2. The cast below throws if the provider yields
 * any other type.
 */
public final class LifecycleObserverProviderB implements Provider2 {
    public final LazyProvider observerProvider;

    public LifecycleObserverProviderB(LazyProvider observerProvider) {
        this.observerProvider = observerProvider;
    }

    @Override
    public Object get() {
        LifecycleObserver2 observer = (LifecycleObserver2) this.observerProvider.get();
        return a_2.i(observer, "lifecycleObserver", observer, false);
    }
}
