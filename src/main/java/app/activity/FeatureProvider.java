package app.activity;

import app.dialog.CompositeHelper;
import app.json.io.ApiHelpers;
import retrofit2.Retrofit;
import media.api.JwPlayerApi;

/**
 * Provides the JwPlayerApi service created from the API client of the given provider.
 */
public final class FeatureProvider implements dagger.internal.Factory {

    public final ServiceProvider apiProvider;

    /**
     * The first argument is not kept.
     */
    public FeatureProvider(CompositeHelper rootMaybe, ServiceProvider apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public Object get() {
        // Creates the service from the API client on each call. A null service fails the null
        // check rather than being returned.
        var service = ((Retrofit) apiProvider.get()).create(JwPlayerApi.class);
        ApiHelpers.checkNotNullFromProvides(service);
        return service;
    }
}
