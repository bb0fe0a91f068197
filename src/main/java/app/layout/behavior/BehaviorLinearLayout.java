package app.layout.behavior;

import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class BehaviorLinearLayout extends LinearLayout implements CoordinatorLayout.AttachedBehavior {

    /**
     * Subclasses get no context; the layout is built with a null one.
     */
    protected BehaviorLinearLayout() {
        super(null);
    }
}
