/*
 * Adapts the wrapped provider: its value is cast to LifecycleObserver2 and handed twice to a_2.i,
 * with the "lifecycleObserver" label between and false last.
 */
package ad.providers;

import app.event.LifecycleObserver2;
import javax.inject.Provider;

import com.google.common.primitives.a_2;

public final class ObserverProviderS implements Provider {
    public final Provider showStaticAd;

    public ObserverProviderS(Provider showStaticAd) {
        this.showStaticAd = showStaticAd;
    }

    @Override
    public Object get() {
        LifecycleObserver2 observer = (LifecycleObserver2) this.showStaticAd.get();
        return a_2.i(observer, "lifecycleObserver", observer, false);
    }
}
