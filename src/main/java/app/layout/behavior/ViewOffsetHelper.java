package app.layout.behavior;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Utility helper for moving a {@link View} around using {@link ViewCompat#offsetTopAndBottom(View,
 * int)} and
 * {@link ViewCompat#offsetLeftAndRight(View, int)}.
 */
public final class ViewOffsetHelper {
    public final View view;
    
    public boolean verticalOffsetEnabled = true;
    public boolean horizontalOffsetEnabled = true;
    
    public int layoutTop;
    public int layoutLeft;
    public int targetTop;
    public int targetLeft;
    
    public ViewOffsetHelper(View view) {
        this.view = view;
    }
    
    public final void applyOffsets() {
        // Shifts by the target minus the current shift from layout: layoutTop 10, top 15 and
        // targetTop 8 move it by 3, to top 18.
        ViewCompat.offsetTopAndBottom(view, targetTop - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(view, targetLeft - (view.getLeft() - layoutLeft));
    }
}
