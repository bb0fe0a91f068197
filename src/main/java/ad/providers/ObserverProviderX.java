/*
 * Each get() asks the wrapped provider for a LifecycleObserver2 and passes it, with the
 * "lifecycleObserver" label and false, to a_2.i, returning that result.
 */
package ad.providers;

import app.event.LifecycleObserver2;
import javax.inject.Provider;

import com.google.common.primitives.a_2;

public final class ObserverProviderX implements Provider {
    public final Provider loadTelemetry;

    public ObserverProviderX(Provider loadTelemetry) {
        this.loadTelemetry = loadTelemetry;
    }

    @Override
    public Object get() {
        LifecycleObserver2 observer = (LifecycleObserver2) this.loadTelemetry.get();
        return a_2.i(observer, "lifecycleObserver", observer, false);
    }
}
