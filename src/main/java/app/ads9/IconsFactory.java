/*
 * Dependency-injection provider that builds a GameIconObserver from five other providers. Each
 * provider is read once per get() call in a fixed order, and its result is cast to the type the
 * constructor needs. By that cast, settingsProvider supplies the AppConfig, storageProvider the
 * ApplicationState, dependencyProvider the CoroutineScope and httpClientProvider the
 * CoroutineDispatcher.
 */
package app.ads9;

import android.content.Context;

import app.factory.ApplicationState;
import app.remoteconfig.AppConfig;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;



public final class IconsFactory implements Provider {

    public final Provider contextProvider;
    
    public final Provider settingsProvider;
    
    public final Provider storageProvider;
    
    public final Provider dependencyProvider;
    
    public final Provider httpClientProvider;

    public IconsFactory(Provider contextProvider, Provider settingsProvider, Provider storageProvider, Provider dependencyProvider, Provider httpClientProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.storageProvider = storageProvider;
        this.dependencyProvider = dependencyProvider;
        this.httpClientProvider = httpClientProvider;
    }

    /**
     * A provider that returns the wrong type fails here with a ClassCastException before the
     * observer is built; nothing is cached, so every call yields a distinct observer.
     */
    @Override
    public Object get() {
        Context context = (Context) this.contextProvider.get();
        AppConfig config = (AppConfig) this.settingsProvider.get();
        ApplicationState state = (ApplicationState) this.storageProvider.get();
        CoroutineScope scope = (CoroutineScope) this.dependencyProvider.get();
        CoroutineDispatcher dispatcher = (CoroutineDispatcher) this.httpClientProvider.get();
        return new GameIconObserver(context, config, state, scope, dispatcher);
    }
}
