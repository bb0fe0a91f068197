package app.bridge;

import android.graphics.drawable.Drawable;

/**
 * A failed load: target is the error drawable, or null when none is set.
 */
public final class TargetListener implements ViewTarget {
    public final Drawable target;

    public TargetListener(Drawable target) {
        this.target = target;
    }
}
