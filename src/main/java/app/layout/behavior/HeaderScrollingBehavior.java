/*
 * Adds dependency-aware layout and measuring to the header offset behavior. Layout scans the
 * child's dependencies for an AppBarLayout and then defers to the parent's default layout.
 * Measurement does the same scan only for match-parent or wrap-content heights, and it always
 * returns false, so CoordinatorLayout measures the child in its default way.
 */
package app.layout.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

public abstract class HeaderScrollingBehavior extends HeaderOffsetBehavior {
    public int headerOffset;
    
    public HeaderScrollingBehavior() {
    }
    
    public HeaderScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    
    @Override
    public final void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        List<View> depends = parent.getDependencies(child);
        findFirstDependency(depends);
        // After this, HeaderOffsetBehavior.onLayoutChild records the new position and reapplies
        // the offsets.
        parent.onLayoutChild(child, layoutDirection);
    }
    
    
    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final int childLpHeight = child.getLayoutParams().height;
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT ||
                childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            final List<View> dependencies = parent.getDependencies(child);
            findFirstDependency(dependencies);
        }
        // Returning false tells CoordinatorLayout to measure the child itself.
        return false;
    }

    /** The first app bar among the dependencies, or null. */
    public static AppBarLayout findFirstDependency(List<View> views) {
        // Returns on the first match in list order, so with two app bars the earlier one wins. An
        // empty list gives null.
        for (View view : views) {
            if (view instanceof AppBarLayout) {
                return (AppBarLayout) view;
            }
        }
        return null;
    }
}
