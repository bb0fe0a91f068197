/*
 * Returns, on every get(), the result of a_2.i for the LifecycleObserver2 taken from the wrapped
 * provider, with the "lifecycleObserver" label and false as the final flag.
 */
package ad.providers;

import app.event.LifecycleObserver2;
import javax.inject.Provider;

import com.google.common.primitives.a_2;

public final class ObserverProviderZ implements Provider {
    public final Provider asyncLoadTelemetry;

    public ObserverProviderZ(Provider asyncLoadTelemetry) {
        this.asyncLoadTelemetry = asyncLoadTelemetry;
    }

    @Override
    public Object get() {
        LifecycleObserver2 observer = (LifecycleObserver2) this.asyncLoadTelemetry.get();
        return a_2.i(observer, "lifecycleObserver", observer, false);
    }
}
