/*
 * A javax.inject Provider that builds a new ConnectivityMonitor on each get call. It uses the
 * context held in a holder, plus the application state, coroutine scope and dispatcher drawn from
 * three other providers. The casts assume each provider yields those types, and a wrong binding
 * fails with ClassCastException when get runs.
 */
package app.connectivity2;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import app.factory.ApplicationState;



import android.content.Context;

import app.inject.ContextHolder;
import javax.inject.Provider;

public final class ConnectivityObserverFactory implements Provider {

    public final ContextHolder contextHolder;

    public final Provider applicationStateProvider;

    public final Provider scopeProvider;

    public final Provider dispatcherProvider;

    public ConnectivityObserverFactory(ContextHolder contextHolder, Provider applicationStateProvider, Provider scopeProvider, Provider dispatcherProvider) {
        this.contextHolder = contextHolder;
        this.applicationStateProvider = applicationStateProvider;
        this.scopeProvider = scopeProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        // The context is read straight from the holder's field, not through a provider.
        Context context = (Context) this.contextHolder.instance;
        ApplicationState applicationState = (ApplicationState) this.applicationStateProvider.get();
        CoroutineScope coroutineScope = (CoroutineScope) this.scopeProvider.get();
        CoroutineDispatcher coroutineDispatcher = (CoroutineDispatcher) this.dispatcherProvider.get();
        return new ConnectivityMonitor(context, applicationState, coroutineScope, coroutineDispatcher);
    }
}
