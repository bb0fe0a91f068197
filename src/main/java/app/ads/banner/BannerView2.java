/*
 * Banner layout with an ad size of (-2, 50) and a 320 by 10 label, whose container and label
 * widths follow the ad's show mode for the current activity. configureAd hands container sizing to
 * BannerLayoutUtils with the injected adModel. configureAdLabel changes the label frame's existing
 * layout params in place rather than assigning new ones.
 */
package app.ads.banner;

import ads.display.ActivityDisplayStrategy;
import ads.format.AdShowMode;
import ad.adapter.callback.AdInfo;
import app.ads6.AdBannerLayout;
import kotlin.NoWhenBranchMatchedException;
import app.json.io.BannerLayoutUtils;
import app.json.io.NumberUtils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;

public final class BannerView2 extends AdBannerLayout {
    @Override // app.ads6.AdBannerLayout
    public final void configureAd(AdInfo adInfo, RelativeLayout relativeLayout) {
        BannerLayoutUtils.applyBannerSize(relativeLayout, ((ActivityDisplayStrategy) adInfo).getShowMode(getActivity()), this.adModel);
    }

    @Override // app.ads6.AdBannerLayout
    public final void configureAdLabel(AdInfo adInfo, FrameLayout frameLayout) {
        ActivityDisplayStrategy activityDisplayStrategy = (ActivityDisplayStrategy) adInfo;
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        AdShowMode showMode = activityDisplayStrategy.getShowMode(getActivity());
        // When the frame has no layout params, the label is left unchanged.
        if (layoutParams != null) {
            // Ordinal 0 gives the label the mode's own width, converted by NumberUtils.toPixels.
            // Ordinals 1 to 3 stretch it with -1, the MATCH_PARENT value. Any other ordinal throws
            // NoWhenBranchMatchedException.
            int ordinal = showMode.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                    throw new NoWhenBranchMatchedException();
                }
                layoutParams.width = -1;
                return;
            }
            layoutParams.width = NumberUtils.toPixels(showMode.getWidth());
        }
    }

    @Override // app.ads6.AdBannerLayout
    public Pair<Integer, Integer> getAdLabelSize() {
        return new Pair<>(320, 10);
    }

    @Override // app.ads6.AdBannerLayout
    public Pair<Integer, Integer> getAdSize() {
        // The fixed height of 50 is what separates this view from the adjustable one, whose pair
        // is (-2, -2).
        return new Pair<>(-2, 50);
    }

    public BannerView2(Activity activity) {
        super(activity);
    }
}
