/*
 * Each get() passes the wrapped provider's observer, with the "lifecycleObserver" label, to a_2.i
 * with flag false and returns the result.
 */
package ad.providers;

import app.event.LifecycleObserver2;
import javax.inject.Provider;

import com.google.common.primitives.a_2;

public final class ObserverProviderR implements Provider {
    public final Provider showPreloadedTelemetry;

    public ObserverProviderR(Provider showPreloadedTelemetry) {
        this.showPreloadedTelemetry = showPreloadedTelemetry;
    }

    @Override
    public Object get() {
        // A value that is not a LifecycleObserver2 fails here with ClassCastException.
        LifecycleObserver2 observer = (LifecycleObserver2) this.showPreloadedTelemetry.get();
        return a_2.i(observer, "lifecycleObserver", observer, false);
    }
}
