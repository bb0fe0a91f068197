package app.gallery;

import app.component.AppComponent2;

import app.storage2.ComposedProvider;

import app.storage2.PreferencesProvider;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;



public final class ServiceModule {
    public final AppComponent2 context;
    public final Provider gateway;
    public final Provider videoDataSourceProvider;
    public final Provider videoStoreProvider;

    public ServiceModule(AppComponent2 appComponent2) {
        this.context = appComponent2;
        this.videoDataSourceProvider = (Provider) appComponent2::analytics;
        this.videoStoreProvider = (Provider) ((app.component.AppComponentImpl) appComponent2)::jsonParser;
        // The same store provider instance goes both to the composed provider and to the
        // preferences provider, so both read from one object rather than two separate ones.
        this.gateway = DoubleCheck.provider(new ComposedProvider(this.videoDataSourceProvider, this.videoStoreProvider, new PreferencesProvider(DoubleCheck.provider(new VideoGalleryPrefsProvider((Provider) appComponent2::getContext)), this.videoStoreProvider), (Provider) appComponent2::defaultScope));
    }
}
