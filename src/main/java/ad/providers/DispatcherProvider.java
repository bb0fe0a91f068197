package ad.providers;

import app.coroutine.CoroutineDispatcher;
import com.google.common.primitives.a_2;
import di.Provider2;
import di.Provider3;

public final class DispatcherProvider implements Provider2 {
    public final Provider3 dispatcher;

    public DispatcherProvider(Provider3 dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public Object get() {
        // The cast throws unless the wrapped provider yields a CoroutineDispatcher.
        return a_2.e((CoroutineDispatcher) this.dispatcher.get(), "dispatcher", null, 1, null);
    }
}
