package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Helper class that resolves theme overlays and wraps context accordingly.
 */
public abstract class ThemeOverlayHelper {

    /**
     * Attributes used to read custom theme overlay from widget styles.
     */
    public static final int[] themeAttrs = {
            android.R.attr.theme,
            2130969884
    };

    /**
     * Attributes used to read custom overlay resource.
     */
    public static final int[] overlayAttrs = { 2130969409 };

    /**
     * Returns context with accurate theme overlay attached.
     */
    public static Context resolveThemedContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The overlay id comes from the view's attributes or its style defaults; 0 means none is
        // set, and the context is then returned unchanged.
        TypedArray array = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int themeOverlay = array.getResourceId(0, 0);
        array.recycle();

        // A wrapper that already carries this same overlay is reused, so nested views don't stack
        // identical wrappers.
        boolean overlayApplied = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == themeOverlay;

        if (themeOverlay != 0 && !overlayApplied) {
            ContextThemeWrapper wrapperContext = new ContextThemeWrapper(context, themeOverlay);

            TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
            int themeFromPlatformAttrs = themeArray.getResourceId(0, 0);
            int themeFromAttrs = themeArray.getResourceId(1, 0);
            themeArray.recycle();

            // A theme set on the view wins over the overlay: android:theme first, then the second
            // attribute, applied with force.
            int theme = themeFromPlatformAttrs != 0 ? themeFromPlatformAttrs : themeFromAttrs;
            if (theme != 0) {
                wrapperContext.getTheme().applyStyle(theme, true);
            }

            context = wrapperContext;
        }

        return context;
    }

}
