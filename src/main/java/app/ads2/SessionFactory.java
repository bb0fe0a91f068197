package app.ads2;

import app.banner4.BannerAds;
import app.billing.BillingDelegate;

/**
 * Provides the video gallery's banner controller: the activity's banner (from the given provider)
 * with the app's billing, a new controller on each get().
 */
public final class SessionFactory implements javax.inject.Provider<BannerController> {
    public final javax.inject.Provider bannerProvider;

    public SessionFactory(javax.inject.Provider bannerProvider) {
        this.bannerProvider = bannerProvider;
    }

    @Override
    public BannerController get() {
        return new BannerController((BannerAds) bannerProvider.get(), BillingDelegate.INSTANCE);
    }
}
