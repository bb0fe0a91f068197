package ad.providers;

import app.coroutine.DispatcherHolder;
import java.util.Objects;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class MainDispatcherProvider implements Provider {

    @Override
    public Object get() {
        CoroutineDispatcher defaultDispatcher = DispatcherHolder.defaultDispatcher;
        // The main dispatcher that runs at once when already on the main thread.
        MainCoroutineDispatcher immediate = Dispatchers.getMain().getImmediate();
        Objects.requireNonNull(immediate);
        return immediate;
    }
}
