/*
 * Wires the video gallery providers from an AppComponent2. DoubleCheck makes gateway and the prefs
 * provider each return one cached instance.
 */
package app.gallery;

import app.component.AppComponent2;

import app.storage2.ComposedProvider;

import app.storage2.PreferencesProvider;

import javax.inject.Provider;
import welcome.ContextProvider;

import dagger.internal.DoubleCheck;



public final class ServiceModule {
    public final AppComponent2 context;
    public final Provider gateway;
    public final Provider videoDataSourceProvider;
    public final Provider videoStoreProvider;

    public ServiceModule(AppComponent2 appComponent2) {
        this.context = appComponent2;
        this.videoDataSourceProvider = new ContextProvider(appComponent2, 15);
        this.videoStoreProvider = new ContextProvider(appComponent2, 17);
        // videoStoreProvider is shared by ComposedProvider and PreferencesProvider, so both read
        // the same source.
        this.gateway = DoubleCheck.provider(new ComposedProvider(this.videoDataSourceProvider, this.videoStoreProvider, new PreferencesProvider(DoubleCheck.provider(new VideoGalleryPrefsProvider(new ContextProvider(appComponent2, 16))), this.videoStoreProvider), new ContextProvider(appComponent2, 18)));
    }
}
