/*
 * Banner layout that sizes its ad container from the ad's show mode for the current activity,
 * passing the injected adModel to BannerLayoutUtils. Its ad and label size pairs are both (-2,
 * -2). Unlike BannerView2, it leaves the label frame as it is. AdjustableBannerContainer creates
 * it and sets adModel to the container's app services before configureAd can use it.
 */
package app.ads.banner;

import ads.display.ActivityDisplayStrategy;
import ad.adapter.callback.AdInfo;
import app.ads6.AdBannerLayout;
import app.json.io.BannerLayoutUtils;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;

public final class AdjustableBannerAdView extends AdBannerLayout {
    @Override // app.ads6.AdBannerLayout
    public final void configureAd(AdInfo adInfo, RelativeLayout relativeLayout) {
        // adInfo must be an ActivityDisplayStrategy or the cast throws. The show mode is looked up
        // again on every call.
        BannerLayoutUtils.applyBannerSize(relativeLayout, ((ActivityDisplayStrategy) adInfo).getShowMode(getActivity()), this.adModel);
    }

    @Override // app.ads6.AdBannerLayout
    public final void configureAdLabel(AdInfo adInfo, FrameLayout frameLayout) {
        ActivityDisplayStrategy activityDisplayStrategy = (ActivityDisplayStrategy) adInfo;
    }

    @Override // app.ads6.AdBannerLayout
    public Pair<Integer, Integer> getAdLabelSize() {
        return new Pair<>(-2, -2);
    }

    @Override // app.ads6.AdBannerLayout
    public Pair<Integer, Integer> getAdSize() {
        return new Pair<>(-2, -2);
    }

    public AdjustableBannerAdView(Activity activity) {
        super(activity);
    }
}
