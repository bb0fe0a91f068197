/*
 * Makes a new VolumeManager on each get from the current Context and CoroutineDispatcher, plus
 * clockProvider wrapped by Dagger's DoubleCheck.provider.
 */
package app.volume;

import app.di.ScopedDispatcherProviderA;

import kotlinx.coroutines.CoroutineDispatcher;

import android.content.Context;


import javax.inject.Provider;
import dagger.internal.DoubleCheck;



public final class VolumeFetcherFactory implements Provider {
    public final Provider contextHolder;
    public final Provider ratioSource;
    public final ScopedDispatcherProviderA clockProvider;

    public VolumeFetcherFactory(Provider contextHolder2, Provider lazyProvider, ScopedDispatcherProviderA scopedDispatcherProviderA) {
        this.contextHolder = contextHolder2;
        this.ratioSource = lazyProvider;
        this.clockProvider = scopedDispatcherProviderA;
    }

    @Override
    public Object get() {
        // The wrapped provider is asked at most once per wrapper, and only when VolumeManager
        // first calls get on it.
        return new VolumeManager((Context) this.contextHolder.get(), (CoroutineDispatcher) this.ratioSource.get(), DoubleCheck.provider(this.clockProvider));
    }
}
