package ad.providers;

import app.coroutine.DispatcherHolder;
import app.coroutine.ImmediateCoroutineDispatcher;
import app.json.io.ApiHelpers;
import javax.inject.Provider;
import dispatch.MainDispatcherAccessor;
import kotlinx.coroutines.CoroutineDispatcher;

public final class MainDispatcherProvider implements Provider {

    @Override
    public Object get() {
        CoroutineDispatcher defaultDispatcher = DispatcherHolder.defaultDispatcher;
        // Expects MainDispatcherAccessor.main to be an ImmediateCoroutineDispatcher. Any other
        // type makes this cast throw ClassCastException.
        ImmediateCoroutineDispatcher immediate = ((ImmediateCoroutineDispatcher) MainDispatcherAccessor.main).getImmediate();
        ApiHelpers.requireNonNull(immediate);
        return immediate;
    }
}
