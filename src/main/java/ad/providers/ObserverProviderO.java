/*
 * Wraps another provider: get() takes its value, casts it to LifecycleObserver2 and returns a_2.i
 * applied to that observer, the "lifecycleObserver" label and false.
 */
package ad.providers;

import app.event.LifecycleObserver2;
import javax.inject.Provider;

import com.google.common.primitives.a_2;

public final class ObserverProviderO implements Provider {
    public final Provider showAppLovin;

    public ObserverProviderO(Provider showAppLovin) {
        this.showAppLovin = showAppLovin;
    }

    @Override
    public Object get() {
        LifecycleObserver2 observer = (LifecycleObserver2) this.showAppLovin.get();
        return a_2.i(observer, "lifecycleObserver", observer, false);
    }
}
