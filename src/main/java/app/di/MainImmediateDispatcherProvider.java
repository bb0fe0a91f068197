package app.di;

import app.coroutine.DispatcherHolder;
import app.coroutine.MainCoroutineDispatcher;
import app.json.io.ApiHelpers;
import dispatch.MainDispatcherHolder;
import inject.Provider2;
import scheduling.IoDispatcherHolder;

public final class MainImmediateDispatcherProvider implements Provider2 {


    @Override
    public Object get() {
        IoDispatcherHolder ioDispatcherHolder = DispatcherHolder.defaultScheduler;
        // The main dispatcher must be a MainCoroutineDispatcher; its immediate variant is
        // returned, not itself.
        MainCoroutineDispatcher immediate = ((MainCoroutineDispatcher) MainDispatcherHolder.dispatcher).getImmediate();
        ApiHelpers.checkNotNull(immediate);
        return immediate;
    }
}
