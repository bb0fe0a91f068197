package app.ads9;

import android.content.Context;

import app.factory.ApplicationState;
import app.remoteconfig.AppConfig;

import component.ApplicationComponent;

import coroutines.WorkDispatcher;

import inject.Provider2;

import welcome.ContextProvider;

public final class IconsFactory implements Provider2 {

    public final ContextProvider contextProvider;
    
    public final ContextProvider settingsProvider;
    
    public final ContextProvider storageProvider;
    
    public final ContextProvider dependencyProvider;
    
    public final ContextProvider httpClientProvider;

    public IconsFactory(ContextProvider contextProvider, ContextProvider settingsProvider, ContextProvider storageProvider, ContextProvider dependencyProvider, ContextProvider httpClientProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.storageProvider = storageProvider;
        this.dependencyProvider = dependencyProvider;
        this.httpClientProvider = httpClientProvider;
    }

    @Override
    public Object get() {
        Context context = (Context) this.contextProvider.get();
        AppConfig config = (AppConfig) this.settingsProvider.get();
        ApplicationState state = (ApplicationState) this.storageProvider.get();
        ApplicationComponent component = this.dependencyProvider.instance.getComponent();
        WorkDispatcher dispatcher = (WorkDispatcher) this.httpClientProvider.get();
        return new CacheRepository(context, config, state, component, dispatcher);
    }
}
