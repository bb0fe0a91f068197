/*
 * Dependency-injection provider that builds a new DeviceTimeTracker on every get() call. Each call
 * resolves all six providers again and casts the results to DeviceTimeRepository, Analytics,
 * AppConfig, CoroutineScope, CoroutineDispatcher and Context. The results go to the constructor in
 * that order. The casts, not the field names, define what each binding must supply, and a binding
 * of the wrong type fails with ClassCastException when get() runs.
 */
package app.devicetime;

import android.content.Context;

import app.analytics.Analytics;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import app.di.ScopedDispatcherProviderE;

import app.remoteconfig.AppConfig;


import javax.inject.Provider;




public final class DeviceStateProvider implements javax.inject.Provider {
    public final Provider sessionProvider;
    public final Provider clockProvider;
    public final Provider storageProvider;
    public final ScopedDispatcherProviderE configProvider;
    public final Provider logProvider;
    public final Provider contextHolder;

    public DeviceStateProvider(Provider sessionProvider, Provider clockProvider, Provider storageProvider, ScopedDispatcherProviderE configProvider, Provider logProvider, Provider contextHolder) {
        this.sessionProvider = sessionProvider;
        this.clockProvider = clockProvider;
        this.storageProvider = storageProvider;
        this.configProvider = configProvider;
        this.logProvider = logProvider;
        this.contextHolder = contextHolder;
    }

    @Override // javax.inject.Provider
    public Object get() {
        DeviceTimeRepository session = (DeviceTimeRepository) sessionProvider.get();
        Analytics clock = (Analytics) clockProvider.get();
        AppConfig storage = (AppConfig) storageProvider.get();
        CoroutineScope config = (CoroutineScope) configProvider.get();
        CoroutineDispatcher log = (CoroutineDispatcher) logProvider.get();
        return new DeviceTimeTracker(session, clock, storage, config, log, (Context) contextHolder.get());
    }
}
