/*
 * Provider whose get returns the main-thread HandlerDispatcher held by MainDispatcherHolder, after
 * passing it through ApiHelpers.checkNotNull, so callers receive the dispatcher currently held
 * there.
 */
package app.di;

import app.coroutine.DispatcherHolder;
import app.json.io.ApiHelpers;
import kotlinx.coroutines.android.HandlerDispatcher;
import dispatch.MainDispatcherHolder;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

public final class DefaultDispatcherProvider implements Provider {


    @Override
    public Object get() {
        CoroutineDispatcher ioDispatcherHolder = DispatcherHolder.defaultScheduler;
        HandlerDispatcher dispatcher = MainDispatcherHolder.dispatcher;
        ApiHelpers.checkNotNull(dispatcher);
        return dispatcher;
    }
}
