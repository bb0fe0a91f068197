/*
 * Wraps one provider; get() casts its value to LifecycleObserver2 and returns a_2.i with that
 * observer in first and third place, the "lifecycleObserver" label, and false.
 */
package ad.providers;

import app.event.LifecycleObserver2;
import javax.inject.Provider;

import com.google.common.primitives.a_2;

public final class ObserverProviderY implements Provider {
    public final Provider fireTelemetryWrapper;

    public ObserverProviderY(Provider fireTelemetryWrapper) {
        this.fireTelemetryWrapper = fireTelemetryWrapper;
    }

    @Override
    public Object get() {
        LifecycleObserver2 observer = (LifecycleObserver2) this.fireTelemetryWrapper.get();
        return a_2.i(observer, "lifecycleObserver", observer, false);
    }
}
