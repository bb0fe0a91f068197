/*
 * Delegating provider: each get() pulls a value from the wrapped provider, casts it to
 * LifecycleObserver2, and returns the result of a_2.i with the label "lifecycleObserver" and flag
 * false.
 */
package ad.providers;

import app.event.LifecycleObserver2;
import javax.inject.Provider;

import com.google.common.primitives.a_2;

public final class ObserverProviderP implements Provider {
    public final Provider showCombinedAd;

    public ObserverProviderP(Provider showCombinedAd) {
        this.showCombinedAd = showCombinedAd;
    }

    @Override
    public Object get() {
        LifecycleObserver2 observer = (LifecycleObserver2) this.showCombinedAd.get();
        return a_2.i(observer, "lifecycleObserver", observer, false);
    }
}
