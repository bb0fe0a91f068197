/*
 * Builds a new WelcomeScreenRepository on every get, pulling each of its eight dependencies from
 * the providers given at construction. Nothing is cached in this class, so any reuse comes from
 * those providers. Each cast throws ClassCastException if a provider yields some other type.
 */
package coroutine;

import app.ads9.GameIconObserver;
import app.compliance.scanner.ComplianceHook;
import kotlinx.coroutines.CoroutineDispatcher;
import app.network2.JsonParser;
import app.polling.PollingObserver;
import app.remoteconfig.AppConfig;
import app.session2.SessionProvider;


import dagger.internal.DoubleCheck;
import javax.inject.Provider;

import app.inject.InstanceProvider;
import dagger.internal.DelegateFactory;

public final class ContextProvider implements javax.inject.Provider {
    public final InstanceProvider appConfigProvider;
    public final InstanceProvider sessionProvider;
    public final InstanceProvider complianceProvider;
    /**
     * A Dagger DelegateFactory; its delegate must be set before it can serve a value.
     */
    public final DelegateFactory preferencesProvider;
    public final InstanceProvider dispatcherProvider;
    public final javax.inject.Provider lazyProvider;
    public final javax.inject.Provider pollingObserverProvider;
    public final InstanceProvider jsonParserProvider;

    public ContextProvider(InstanceProvider appConfigProvider, InstanceProvider sessionProvider, InstanceProvider complianceProvider, DelegateFactory preferencesProvider, InstanceProvider dispatcherProvider, javax.inject.Provider lazyProvider, javax.inject.Provider pollingObserverProvider, InstanceProvider jsonParserProvider) {
        this.appConfigProvider = appConfigProvider;
        this.sessionProvider = sessionProvider;
        this.complianceProvider = complianceProvider;
        this.preferencesProvider = preferencesProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.lazyProvider = lazyProvider;
        this.pollingObserverProvider = pollingObserverProvider;
        this.jsonParserProvider = jsonParserProvider;
    }

    @Override
    public Object get() {
        AppConfig appConfig = (AppConfig) appConfigProvider.get();
        SessionProvider sessionProvider2 = (SessionProvider) sessionProvider.get();
        ComplianceHook complianceHook = (ComplianceHook) complianceProvider.get();
        // The preferences provider is wrapped, not read. DoubleCheck defers its get until the
        // repository first asks, and since each call makes a fresh wrapper, the cached value is
        // shared only within the repository built by that call.
        Provider preferencesProviderObj = DoubleCheck.provider(this.preferencesProvider);
        CoroutineDispatcher coroutineDispatcher = (CoroutineDispatcher) dispatcherProvider.get();
        GameIconObserver gameIconObserver = (GameIconObserver) lazyProvider.get();
        PollingObserver pollingObserver = (PollingObserver) pollingObserverProvider.get();
        JsonParser jsonParser = (JsonParser) jsonParserProvider.get();
        return new WelcomeScreenRepository(appConfig, sessionProvider2, complianceHook, preferencesProviderObj, coroutineDispatcher, gameIconObserver, pollingObserver, jsonParser);
    }
}
