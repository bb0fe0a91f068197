/*
 * Injection provider that builds a new AdjustableBannerContainer on every get(). It asks the
 * wrapped provider for the AppServices each time, and the cast fails if that value is not an
 * AppServices.
 */
package app.ads.banner;

import ads.navidad.loaders.AppServices;

import javax.inject.Provider;

public final class AdjustableBannerContainerProvider implements Provider {
    public final Provider adSourceProvider;

    public AdjustableBannerContainerProvider(Provider lazyProvider) {
        this.adSourceProvider = lazyProvider;
    }

    @Override
    public Object get() {
        return new AdjustableBannerContainer((AppServices) this.adSourceProvider.get());
    }
}
