/*
 * Returns a_2.i over the shared factory's value, cast to LifecycleObserver2, with
 * "lifecycleObserver" and false. AppComponent caches it per graph and wires it into the native
 * format.
 */
package ad.providers;

import app.event.LifecycleObserver2;
import com.google.common.primitives.a_2;
import javax.inject.Provider;


public final class LifecycleObserverProviderN implements Provider {
	public final Provider observerProvider;

	public LifecycleObserverProviderN(final Provider observerProvider) {
		this.observerProvider = observerProvider;
	}

	@Override
	public Object get() {
		LifecycleObserver2 observer = (LifecycleObserver2) this.observerProvider.get();
		return a_2.i(observer, "lifecycleObserver", observer, false);
	}
}
