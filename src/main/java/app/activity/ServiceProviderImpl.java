/*
 * Each get() asks the wrapped index provider for its value again, creates Outfit7Service from it
 * and null-checks the result.
 */
package app.activity;

import app.dialog.CompositeHelper;
import app.json.io.ApiHelpers;
import com.ixtenix.felis.videogallery.jw.api.Outfit7Service;
import retrofit2.Retrofit;

/**
 * Provides the Outfit7Service created from the API client of the given provider.
 */
public final class ServiceProviderImpl implements dagger.internal.Factory {

    public final ServiceProvider serviceProvider;

    public ServiceProviderImpl(CompositeHelper helper, ServiceProvider apiProvider) {
        this.serviceProvider = apiProvider;
    }

    @Override
    public Object get() {
        // The provider must be built with an index that yields a Retrofit, such as 5 in
        // AppComponent; otherwise this cast throws ClassCastException.
        var itemApi = (Retrofit) this.serviceProvider.get();
        var outfit7Service = itemApi.create(Outfit7Service.class);
        ApiHelpers.checkNotNullFromProvides(outfit7Service);
        return outfit7Service;
    }
}
