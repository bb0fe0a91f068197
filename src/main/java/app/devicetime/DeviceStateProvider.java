package app.devicetime;

import android.content.Context;

import app.analytics.Analytics;

import app.coroutine.CoroutineDispatcher;
import app.coroutine.CoroutineScope;

import app.di.ScopedDispatcherProviderE;

import app.remoteconfig.AppConfig;

import inject.ContextHolder;
import inject.Provider;
import inject.Provider2;
import inject.Provider3;

import inject.factory.LazyProvider;

/**
 * Builds a new DeviceTimeTracker on every get(). Nothing is cached here, so any reuse is up to the
 * caller.
 */
public final class DeviceStateProvider implements Provider2 {
    public final Provider3 sessionProvider;
    public final Provider clockProvider;
    public final Provider storageProvider;
    public final ScopedDispatcherProviderE configProvider;
    public final LazyProvider logProvider;
    public final ContextHolder contextHolder;

    public DeviceStateProvider(Provider3 sessionProvider, Provider clockProvider, Provider storageProvider, ScopedDispatcherProviderE configProvider, LazyProvider logProvider, ContextHolder contextHolder) {
        this.sessionProvider = sessionProvider;
        this.clockProvider = clockProvider;
        this.storageProvider = storageProvider;
        this.configProvider = configProvider;
        this.logProvider = logProvider;
        this.contextHolder = contextHolder;
    }

    @Override // inject.Provider2
    public Object get() {
        // Each provider's result is cast to the type the constructor expects at that position. A
        // provider bound to another type fails here with a ClassCastException.
        NetworkLookup session = (NetworkLookup) sessionProvider.get();
        Analytics clock = (Analytics) clockProvider.get();
        AppConfig storage = (AppConfig) storageProvider.get();
        CoroutineScope config = (CoroutineScope) configProvider.get();
        CoroutineDispatcher log = (CoroutineDispatcher) logProvider.get();
        // The Context is read directly from contextHolder.instance rather than through a provider.
        return new DeviceTimeTracker(session, clock, storage, config, log, (Context) contextHolder.instance);
    }
}
