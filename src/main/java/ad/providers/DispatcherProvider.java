/*
 * Each get casts the wrapped provider's value to CoroutineDispatcher and returns a_2.e called with
 * it, the label "dispatcher", null, 1 and null; nothing is cached here.
 */
package ad.providers;

import kotlinx.coroutines.CoroutineDispatcher;
import com.google.common.primitives.a_2;
import javax.inject.Provider;


public final class DispatcherProvider implements Provider {
    public final Provider dispatcher;

    public DispatcherProvider(Provider dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public Object get() {
        return a_2.e((CoroutineDispatcher) this.dispatcher.get(), "dispatcher", null, 1, null);
    }
}
