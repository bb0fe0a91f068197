/*
 * Slot container for the fixed-height BannerView2 layout, built the same way as
 * AdjustableBannerContainer. initialize stores the parent group and creates the banner view only
 * on the first call, handing it the app services given at construction.
 */
package app.ads.banner;

import ads.navidad.loaders.AppServices;
import app.ads6.AdBannerLayout;

import android.app.Activity;
import android.view.ViewGroup;

public final class BannerContainer extends ProviderAdViewBase {
    public final AppServices adSource;

    public BannerContainer(AppServices appServices) {
        super(1);
        this.adSource = appServices;
    }

    @Override
    public final void initialize(Activity activity, ViewGroup viewGroup) {
        // A null parent throws before adParentRoot is overwritten.
        if (viewGroup == null) {
            throw new IllegalArgumentException("BannerAppContainer must not be null!");
        }
        this.adParentRoot = viewGroup;
        if (((AdBannerLayout) this.adBannerLayout) == null) {
            AdBannerLayout bannerView2 = new BannerView2(activity);
            bannerView2.adModel = this.adSource;
            this.adBannerLayout = bannerView2;
        }
    }
}
