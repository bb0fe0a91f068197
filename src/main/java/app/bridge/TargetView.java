package app.bridge;

import android.graphics.drawable.Drawable;

/**
 * A successful load: target is the loaded drawable.
 */
public final class TargetView implements ViewTarget {
    public final Drawable target;

    public TargetView(Drawable target) {
        this.target = target;
    }
}
