package app.json.io;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ads.format.AdShowMode;
import ads.navidad.loaders.AppServices;

/** Sizes a banner's ad view for its show mode. */
public final class BannerLayoutUtils {
    private BannerLayoutUtils() {
    }

    /**
     * NORMAL gets its fixed size in dp, FIT_PARENT the parent's width at its height in dp, and
     * MAX_ADAPTIVE wraps its content. A view without layout params gets new ones.
     */
    public static void applyBannerSize(RelativeLayout adView, AdShowMode showMode, AppServices services) {
        int width;
        int height;
        switch (showMode) {
            case NORMAL:
                width = NumberUtils.toPixels(showMode.getWidth());
                height = NumberUtils.toPixels(showMode.getHeight());
                break;
            case FIT_PARENT:
                width = ViewGroup.LayoutParams.MATCH_PARENT;
                height = NumberUtils.toPixels(showMode.getHeight());
                break;
            default:
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
        }
        ViewGroup.LayoutParams params = adView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        adView.setLayoutParams(params);
    }
}
