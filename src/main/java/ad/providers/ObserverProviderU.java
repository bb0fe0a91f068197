/*
 * Returns a_2.i applied to the observer obtained from the wrapped provider, with the label
 * "lifecycleObserver" and false.
 */
package ad.providers;

import app.event.LifecycleObserver2;
import javax.inject.Provider;

import com.google.common.primitives.a_2;

public final class ObserverProviderU implements Provider {
    public final Provider triggerPersistNative;

    public ObserverProviderU(Provider triggerPersistNative) {
        this.triggerPersistNative = triggerPersistNative;
    }

    @Override
    public Object get() {
        LifecycleObserver2 observer = (LifecycleObserver2) this.triggerPersistNative.get();
        // The same observer is passed as both the first and the third argument.
        return a_2.i(observer, "lifecycleObserver", observer, false);
    }
}
