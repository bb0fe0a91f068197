package app.ads.banner;

import ads.navidad.loaders.AppServices;
import app.lazy.LazyProvider;
import app.provider.Provider2;

public final class BannerContainerProvider implements Provider2 {
    public final LazyProvider adSourceProvider;

    public BannerContainerProvider(LazyProvider lazyProvider) {
        this.adSourceProvider = lazyProvider;
    }

    @Override
    public Object get() {
        // Builds a new container per call; adSourceProvider must yield AppServices.
        return new BannerContainer((AppServices) this.adSourceProvider.get());
    }
}
