/*
 * Provider whose get returns IoScheduler.instance narrowed by limitedParallelism to at most two
 * coroutines running at once, checked with ApiHelpers.checkNotNull; each call asks for the view
 * anew.
 */
package app.di;

import kotlinx.coroutines.CoroutineDispatcher;
import app.coroutine.DispatcherHolder;
import app.json.io.ApiHelpers;
import javax.inject.Provider;

import scheduling.IoScheduler;

public final class SingleDispatcherProvider implements Provider {


    @Override
    public Object get() {
        CoroutineDispatcher ioDispatcherHolder = DispatcherHolder.defaultScheduler;
        CoroutineDispatcher limitedParallelism = IoScheduler.instance.limitedParallelism(2, null);
        ApiHelpers.checkNotNull(limitedParallelism);
        return limitedParallelism;
    }
}
