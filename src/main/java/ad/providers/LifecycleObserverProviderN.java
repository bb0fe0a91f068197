package ad.providers;

import app.event.LifecycleObserver2;
import com.google.common.primitives.a_2;
import di.Provider2;
import provider.LazyProvider;

/**
 * Hands on the wrapped provider's LifecycleObserver2. A provider of another type makes the cast
 * throw.
 */
public final class LifecycleObserverProviderN implements Provider2 {
	public final LazyProvider observerProvider;

	public LifecycleObserverProviderN(final LazyProvider observerProvider) {
		this.observerProvider = observerProvider;
	}

	@Override
	public Object get() {
		LifecycleObserver2 observer = (LifecycleObserver2) this.observerProvider.get();
		return a_2.i(observer, "lifecycleObserver", observer, false);
	}
}
