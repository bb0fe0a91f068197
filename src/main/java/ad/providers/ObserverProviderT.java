/*
 * get() resolves the wrapped provider on every call, casts the value to LifecycleObserver2 and
 * returns what a_2.i gives for it with flag false.
 */
package ad.providers;

import app.event.LifecycleObserver2;
import javax.inject.Provider;

import com.google.common.primitives.a_2;

public final class ObserverProviderT implements Provider {
    public final Provider showTelemetry;

    public ObserverProviderT(Provider showTelemetry) {
        this.showTelemetry = showTelemetry;
    }

    @Override
    public Object get() {
        LifecycleObserver2 observer = (LifecycleObserver2) this.showTelemetry.get();
        return a_2.i(observer, "lifecycleObserver", observer, false);
    }
}
