package ad.providers;

import app.event.LifecycleObserver2;
import com.google.common.primitives.a_2;
import di.Provider2;
import provider.LazyProvider;

/**
 * Hands on the LifecycleObserver2 from the wrapped provider. The cast throws if the provider
 * returns another type.
 */
public final class LifecycleObserverProviderL implements Provider2 {
	public final LazyProvider observerProvider;

	public LifecycleObserverProviderL(final LazyProvider observerProvider) {
		this.observerProvider = observerProvider;
	}

	@Override
	public Object get() {
		LifecycleObserver2 observer = (LifecycleObserver2) this.observerProvider.get();
		return a_2.i(observer, "lifecycleObserver", observer, false);
	}

}
