package app.json.io;

import android.content.res.Resources;

/** Size conversions for the banner layouts. */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** dp to pixels with the screen's density, rounded; negative layout constants pass through. */
    public static int toPixels(int dp) {
        if (dp < 0) {
            return dp;
        }
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
