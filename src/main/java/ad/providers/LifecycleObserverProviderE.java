/*
 * Pulls the shared factory's value on each get, casts it to LifecycleObserver2 and returns a_2.i
 * over it with "lifecycleObserver" and false. AppComponent caches this per graph for mediation and
 * adapter configs.
 */
package ad.providers;

import app.event.LifecycleObserver2;
import com.google.common.primitives.a_2;
import javax.inject.Provider;


public final class LifecycleObserverProviderE implements Provider {
    public final Provider observerProvider;

    public LifecycleObserverProviderE(Provider observerProvider) {
        this.observerProvider = observerProvider;
    }

    @Override
    public Object get() {
        LifecycleObserver2 observer = (LifecycleObserver2) this.observerProvider.get();
        return a_2.i(observer, "lifecycleObserver", observer, false);
    }
}
