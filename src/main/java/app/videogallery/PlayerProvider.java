/*
 * Injection provider that assembles a PlaylistRepository. Each get call asks all seven injected
 * providers for an instance, casts each result to the type the repository constructor takes and
 * passes them in constructor order. A new repository is built on every call, and whether its
 * dependencies are shared instances is up to the injected providers.
 */
package app.videogallery;

import app.activity.FeatureProvider;
import app.activity.ServiceProvider;
import app.activity.ServiceProviderImpl;
import app.ads2.BillingHolder;
import app.ads2.DefaultsFactory;
import app.cache.jobs.PurposeBasis;
import app.config2.ScreenController;

import com.ixtenix.felis.videogallery.jw.api.Outfit7Service;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import media.api.JwPlayerApi;

import request.CommonQueryParamsProvider;

public final class PlayerProvider implements Provider {
    /**
     * In get, mediaProvider supplies the PurposeBasis, httpProvider the API service,
     * settingsProvider the JwPlayerApi, analyticsProvider the CommonQueryParamsProvider,
     * trackingProvider the ScreenController, remoteProvider the CoroutineDispatcher and
     * playerAdsProvider the BillingHolder.
     */
    public final ServiceProvider mediaProvider;
    public final ServiceProviderImpl httpProvider;
    public final FeatureProvider settingsProvider;
    public final ServiceProvider analyticsProvider;
    public final ServiceProvider trackingProvider;
    public final ServiceProvider remoteProvider;
    public final DefaultsFactory playerAdsProvider;

    public PlayerProvider(ServiceProvider mediaProvider, ServiceProviderImpl httpProvider, FeatureProvider featureProvider, ServiceProvider analyticsProvider, ServiceProvider trackingProvider, ServiceProvider remoteProvider, DefaultsFactory billingHolderProvider) {
        super();
        this.mediaProvider = mediaProvider;
        this.httpProvider = httpProvider;
        this.settingsProvider = featureProvider;
        this.analyticsProvider = analyticsProvider;
        this.trackingProvider = trackingProvider;
        this.remoteProvider = remoteProvider;
        this.playerAdsProvider = billingHolderProvider;
    }

    @Override
    public Object get() {
        // A provider bound to another type makes its cast throw ClassCastException before any
        // repository is built.
        PurposeBasis purposeBasis = (PurposeBasis) this.mediaProvider.get();
        Outfit7Service outfit7Service = (Outfit7Service) this.httpProvider.get();
        JwPlayerApi jwPlayerApi = (JwPlayerApi) this.settingsProvider.get();
        CommonQueryParamsProvider cacheKey = (CommonQueryParamsProvider) this.analyticsProvider.get();
        ScreenController screenController = (ScreenController) this.trackingProvider.get();
        CoroutineDispatcher coroutineDispatcher = (CoroutineDispatcher) this.remoteProvider.get();
        BillingHolder billingHolder = (BillingHolder) this.playerAdsProvider.get();
        // The BillingHolder passed last is what PlayerConfigBuilder later reads as playerAds to
        // drop ads.
        return new PlaylistRepository(purposeBasis, outfit7Service, jwPlayerApi, cacheKey, screenController, coroutineDispatcher, billingHolder);
    }
}
