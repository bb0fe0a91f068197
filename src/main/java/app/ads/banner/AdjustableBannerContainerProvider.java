package app.ads.banner;

import ads.navidad.loaders.AppServices;
import app.lazy.LazyProvider;
import app.provider.Provider2;

public final class AdjustableBannerContainerProvider implements Provider2 {
    public final LazyProvider adSourceProvider;

    public AdjustableBannerContainerProvider(LazyProvider lazyProvider) {
        this.adSourceProvider = lazyProvider;
    }

    @Override
    public Object get() {
        // Builds a new container per call; the lazy provider must yield AppServices.
        return new AdjustableBannerContainer((AppServices) this.adSourceProvider.get());
    }
}
