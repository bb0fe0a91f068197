package app.roulette.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A wheel slice that shows an icon fetched from a URL, clipped to the shape of its icon resource
 * and laid on its base drawable: the icon is scaled by scale (relative to the slice width), turned
 * by the view's own rotation and placed yRatio of the slice height from the top.
 */
public class RouletteCustomIconSlice extends BaseSliceView {
    public String pathToIcon;
    public int iconResId;
    public int baseResId;
    public float scale = 1f;
    public float yRatio;

    public RouletteCustomIconSlice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getPathToIcon() {
        return pathToIcon;
    }

    public int getIconResId() {
        return iconResId;
    }

    /** The icon's URL, as the wheel's popup asks for it. */
    public String getIconUrl() {
        return pathToIcon;
    }

    /** The icon's mask resource, as the wheel's popup asks for it. */
    public int getIconId() {
        return iconResId;
    }

    public int getBaseResId() {
        return baseResId;
    }

    public float getScale() {
        return scale;
    }

    public float getYRatio() {
        return yRatio;
    }
}
