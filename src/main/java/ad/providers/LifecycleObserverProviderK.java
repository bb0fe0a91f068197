/*
 * Casts the shared factory's value to LifecycleObserver2 and returns a_2.i over it with
 * "lifecycleObserver" and false. AppComponent caches it and wires it into the interstitial format.
 */
package ad.providers;

import app.event.LifecycleObserver2;
import com.google.common.primitives.a_2;
import javax.inject.Provider;


public final class LifecycleObserverProviderK implements Provider {
	public final Provider observerProvider;

	public LifecycleObserverProviderK(final Provider observerProvider) {
		this.observerProvider = observerProvider;
	}

	@Override
	public Object get() {
		LifecycleObserver2 observer = (LifecycleObserver2) this.observerProvider.get();
		return a_2.i(observer, "lifecycleObserver", observer, false);
	}

}
