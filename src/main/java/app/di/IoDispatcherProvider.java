package app.di;

import app.coroutine.CoroutineDispatcher;
import app.coroutine.DispatcherHolder;
import app.json.io.ApiHelpers;
import inject.Provider2;
import scheduling.IoDispatcherHolder;
import scheduling.IoScheduler;

public final class IoDispatcherProvider implements Provider2 {


    @Override
    public Object get() {
        IoDispatcherHolder ioDispatcherHolder = DispatcherHolder.defaultScheduler;
        // Parallelism limit of 4; SingleDispatcherProvider takes 2 from the same IoScheduler.
        CoroutineDispatcher limitedParallelism = IoScheduler.instance.limitedParallelism(4);
        ApiHelpers.checkNotNull(limitedParallelism);
        return limitedParallelism;
    }
}
