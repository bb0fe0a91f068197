/*
 * Provider whose get casts MainDispatcherHolder.dispatcher to MainCoroutineDispatcher and returns
 * its immediate form, which runs work at once when already on the main thread instead of
 * re-posting it.
 */
package app.di;

import app.coroutine.DispatcherHolder;
import kotlinx.coroutines.MainCoroutineDispatcher;
import app.json.io.ApiHelpers;
import dispatch.MainDispatcherHolder;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

public final class MainImmediateDispatcherProvider implements Provider {


    @Override
    public Object get() {
        CoroutineDispatcher ioDispatcherHolder = DispatcherHolder.defaultScheduler;
        MainCoroutineDispatcher immediate = ((MainCoroutineDispatcher) MainDispatcherHolder.dispatcher).getImmediate();
        ApiHelpers.checkNotNull(immediate);
        return immediate;
    }
}
