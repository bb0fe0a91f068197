/*
 * Base for banner ad views. The constructor inflates a fixed layout into this view and starts
 * hidden. It then sizes the ad container and both label frames from dimensions that the subclass
 * supplies in density-independent units. Each size passes through scaleToDensity, which keeps the
 * MATCH_PARENT and WRAP_CONTENT markers and multiplies other values by screen density. The
 * constructor calls getAdSize and getAdLabelSize, so subclass overrides run before the subclass's
 * own fields are initialized.
 */
package app.ads6;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;

import ad.adapter.callback.AdInfo;
import ads.navidad.loaders.AppServices;

abstract public class AdBannerLayout extends RelativeLayout {
    public AppServices adModel;
    public AdInfo labelModel = null;

    public boolean visible = true;
    final public RelativeLayout adContainer;

    final public FrameLayout topLabel, bottomLabel;

    /**
     * The pair is width then height, given in dp or as a layout-params marker.
     */
    abstract public Pair<Integer, Integer> getAdSize();

    abstract public Pair<Integer, Integer> getAdLabelSize();

    abstract public void configureAd(
            AdInfo labelModel, RelativeLayout adContainer);

    abstract public void configureAdLabel(
            AdInfo labelModel, FrameLayout topLabel);

    public AdBannerLayout(Activity activity) {
        super(activity);

        inflate(activity, app.presentation4.R.layout.app_loader3, this);

        // The view stays hidden until other code makes it visible.
        setVisibility(View.GONE);
        this.adContainer = findViewById(app.presentation4.R.id.adContainer);
        this.topLabel = findViewById(app.presentation4.R.id.adTopLabelContainer);
        this.bottomLabel = findViewById(app.presentation4.R.id.adBottomLabelContainer);

        applyLayoutSize(adContainer, getAdSize());
        applyLayoutSize(topLabel, getAdLabelSize());
        applyLayoutSize(bottomLabel, getAdLabelSize());
    }

    public final void applyLayoutSize(View view, Pair<Integer, Integer> sizePair) {
        Pair<Integer, Integer> scaled = new Pair<>(
                scaleToDensity(sizePair.first),
                scaleToDensity(sizePair.second));
        // This cast requires the sized view's parent to be a ConstraintLayout; any other layout
        // params type throws ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                view.getLayoutParams();
        layoutParams.width  = scaled.first;
        layoutParams.height = scaled.second;
        view.setLayoutParams(layoutParams);
    }

    public final Integer scaleToDensity(Integer size) {
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) would become wrong pixel counts if scaled, so
        // they are returned unchanged.
        if (size != ViewGroup.LayoutParams.MATCH_PARENT && size != ViewGroup.LayoutParams.WRAP_CONTENT) {
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            // The cast truncates toward zero: 50 at density 2.75 gives 137.5, which is stored as
            // 137.
            size = (int) (metrics.density * size);
        }
        return size;
    }

    /**
     * This cast holds because the constructor only accepts an Activity as the context.
     */
    public Activity getActivity() {
        return (Activity) getContext();
    }

}
