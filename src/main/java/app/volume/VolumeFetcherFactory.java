package app.volume;

import app.di.ScopedDispatcherProviderA;

import app.coroutine.CoroutineDispatcher;

import android.content.Context;

import inject.ContextHolder;
import inject.Provider2;
import inject.Providers;

import inject.provider.LazyProvider;

/**
 * Creates a new VolumeManager on each get(). ratioSource supplies the dispatcher, and the third
 * provider is passed lazily.
 */
public final class VolumeFetcherFactory implements Provider2 {
    public final ContextHolder contextHolder;
    public final LazyProvider ratioSource;
    public final ScopedDispatcherProviderA clockProvider;

    public VolumeFetcherFactory(ContextHolder contextHolder2, LazyProvider lazyProvider, ScopedDispatcherProviderA scopedDispatcherProviderA) {
        this.contextHolder = contextHolder2;
        this.ratioSource = lazyProvider;
        this.clockProvider = scopedDispatcherProviderA;
    }

    @Override
    public Object get() {
        // The context is read straight from the holder's instance field.
        return new VolumeManager((Context) this.contextHolder.instance, (CoroutineDispatcher) this.ratioSource.get(), Providers.lazy(this.clockProvider));
    }
}
