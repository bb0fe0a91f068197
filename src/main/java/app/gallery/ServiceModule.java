package app.gallery;

import app.component.AppComponent2;

import app.storage2.ComposedProvider;

import app.storage2.PreferencesProvider;

import inject.Provider3;

import inject.Providers;

import welcome.ContextProvider;

public final class ServiceModule {
    public final AppComponent2 context;
    public final Provider3 gateway;
    public final ContextProvider videoDataSourceProvider;
    public final ContextProvider videoStoreProvider;

    public ServiceModule(AppComponent2 appComponent2) {
        this.context = appComponent2;
        this.videoDataSourceProvider = new ContextProvider(appComponent2, 15);
        this.videoStoreProvider = new ContextProvider(appComponent2, 17);
        // The same store provider instance goes both to the composed provider and to the
        // preferences provider, so both read from one object rather than two separate ones.
        this.gateway = Providers.cached(new ComposedProvider(this.videoDataSourceProvider, this.videoStoreProvider, new PreferencesProvider(Providers.cached(new VideoGalleryPrefsProvider(new ContextProvider(appComponent2, 16))), this.videoStoreProvider), new ContextProvider(appComponent2, 18)));
    }
}
