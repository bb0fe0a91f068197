/*
 * Builds a fresh BannerContainer on each get(), resolving its AppServices from the wrapped
 * provider at that moment.
 */
package app.ads.banner;

import ads.navidad.loaders.AppServices;

import javax.inject.Provider;

public final class BannerContainerProvider implements Provider {
    public final Provider adSourceProvider;

    public BannerContainerProvider(Provider lazyProvider) {
        this.adSourceProvider = lazyProvider;
    }

    @Override
    public Object get() {
        return new BannerContainer((AppServices) this.adSourceProvider.get());
    }
}
