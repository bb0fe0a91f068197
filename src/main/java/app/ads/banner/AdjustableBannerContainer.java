/*
 * Slot container that places the adjustable banner layout inside a parent view group given to
 * initialize. initialize records the parent each time but builds the AdjustableBannerAdView only
 * on the first call, so later calls keep the first layout and its app services.
 */
package app.ads.banner;

import ads.navidad.loaders.AppServices;
import app.ads6.AdBannerLayout;

import android.app.Activity;
import android.view.ViewGroup;

public final class AdjustableBannerContainer extends ProviderAdViewBase {
    public final AppServices adSource;

    public AdjustableBannerContainer(AppServices appServices) {
        super(1);
        this.adSource = appServices;
    }

    @Override
    public final void initialize(Activity activity, ViewGroup viewGroup) {
        // A null parent is rejected before adParentRoot or the layout is touched.
        if (viewGroup == null) {
            throw new IllegalArgumentException("AdjustableBannerAppContainer must not be null!");
        }
        this.adParentRoot = viewGroup;
        if (((AdBannerLayout) this.adBannerLayout) == null) {
            AdBannerLayout adjustableBannerAdView = new AdjustableBannerAdView(activity);
            adjustableBannerAdView.adModel = this.adSource;
            this.adBannerLayout = adjustableBannerAdView;
        }
    }
}
