/*
 * Banner layout for a fixed 300 by 250 ad with a 300 by 10 label area. configureAd stretches the
 * ad's ConstraintLayout parent to full width and centers the ad inside its RelativeLayout. The
 * label container is left unchanged.
 */
package app.banner;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;

import ad.adapter.callback.AdInfo;
import app.ads6.AdBannerLayout;
import display.AdDisplayListener;

public final class BannerAdProvider extends AdBannerLayout {
    @Override
    public final void configureAd(AdInfo displayListener, RelativeLayout relativeLayout) {
        AdDisplayListener display = (AdDisplayListener) displayListener;
        // The RelativeLayout's parent must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        ConstraintLayout constraintLayout = (ConstraintLayout) relativeLayout.getParent();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the parent takes the full width and a
        // height that fits its content.
        constraintLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        // 17 is Gravity.CENTER, so the ad is centered both horizontally and vertically.
        relativeLayout.setGravity(17);
    }

    @Override
    public final void configureAdLabel(AdInfo displayListener, FrameLayout adLabelContainer) {
        // The cast only checks the argument's type; no label content is set.
        AdDisplayListener display = (AdDisplayListener) displayListener;
    }

    @Override
    public Pair<Integer, Integer> getAdLabelSize() {
        return new Pair<>(300, 10);
    }

    @Override
    public Pair<Integer, Integer> getAdSize() {
        return new Pair<>(300, 250);
    }

    public BannerAdProvider(Activity activity) {
        super(activity);
    }
}
