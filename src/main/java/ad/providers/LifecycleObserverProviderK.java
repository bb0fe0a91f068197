package ad.providers;

import app.event.LifecycleObserver2;
import com.google.common.primitives.a_2;
import di.Provider2;
import provider.LazyProvider;

/**
 * Exposes the wrapped provider's LifecycleObserver2. Wiring any other type into it makes the cast
 * below throw.
 */
public final class LifecycleObserverProviderK implements Provider2 {
	public final LazyProvider observerProvider;

	public LifecycleObserverProviderK(final LazyProvider observerProvider) {
		this.observerProvider = observerProvider;
	}

	@Override
	public Object get() {
		LifecycleObserver2 observer = (LifecycleObserver2) this.observerProvider.get();
		return a_2.i(observer, "lifecycleObserver", observer, false);
	}

}
