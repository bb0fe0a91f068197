/*
 * Keeps a CoordinatorLayout child at a chosen offset from where layout placed it. Each
 * onLayoutChild lays the child out through layoutChild, records its new top and left in a
 * ViewOffsetHelper created on first layout, and reapplies the stored target offsets, so a relayout
 * does not lose them. Pending offsets set before layout are applied once and then reset to 0.
 */
package app.layout.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class HeaderOffsetBehavior extends CoordinatorLayout.Behavior {
    public ViewOffsetHelper viewOffsetHelper;
    /**
     * Offset to apply at the next layout. 0 means none, so a pending offset of exactly 0 is never
     * applied.
     */
    public int pendingTopOffset = 0;
    public int pendingLeftOffset = 0;
    
    public HeaderOffsetBehavior() {
    }
    
    public HeaderOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Let the parent lay it out by default
        parent.onLayoutChild(child, layoutDirection);
    }
    
    /**
     * Reads 0 before the first layout, when no helper exists yet.
     */
    public int getTopAndBottomOffset() {
        return viewOffsetHelper != null ? viewOffsetHelper.targetTop : 0;
    }
    
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent,View child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        if (viewOffsetHelper == null) {
            viewOffsetHelper = new ViewOffsetHelper(child);
        }
        // Remember the laid-out position, then reapply the current offsets
        ViewOffsetHelper helper = viewOffsetHelper;
        View view = helper.view;
        helper.layoutTop = view.getTop();
        helper.layoutLeft = view.getLeft();
        viewOffsetHelper.applyOffsets();
        
        if (pendingTopOffset != 0) {
            ViewOffsetHelper topHelper = viewOffsetHelper;
            // Skipped when vertical offsets are disabled, but the pending value is still cleared
            // below.
            if (topHelper.verticalOffsetEnabled && topHelper.targetTop != pendingTopOffset) {
                topHelper.targetTop = pendingTopOffset;
                topHelper.applyOffsets();
            }
            pendingTopOffset = 0;
        }
        
        if (pendingLeftOffset != 0) {
            ViewOffsetHelper leftHelper = viewOffsetHelper;
            if (leftHelper.horizontalOffsetEnabled && leftHelper.targetLeft != pendingLeftOffset) {
                leftHelper.targetLeft = pendingLeftOffset;
                leftHelper.applyOffsets();
            }
            pendingLeftOffset = 0;
        }
        
        return true;
    }
}
