/*
 * Casts the shared factory's value to LifecycleObserver2, or throws ClassCastException, and
 * returns a_2.i called with the observer twice, "lifecycleObserver" and false. AppComponent routes
 * it to the splash format.
 */
package ad.providers;

import app.event.LifecycleObserver2;
import com.google.common.primitives.a_2;
import javax.inject.Provider;


public final class LifecycleObserverProviderB implements Provider {
    public final Provider observerProvider;

    public LifecycleObserverProviderB(Provider observerProvider) {
        this.observerProvider = observerProvider;
    }

    @Override
    public Object get() {
        LifecycleObserver2 observer = (LifecycleObserver2) this.observerProvider.get();
        return a_2.i(observer, "lifecycleObserver", observer, false);
    }
}
