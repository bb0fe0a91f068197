package app.layout.behavior;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class BehaviorLinearLayout extends LinearLayout implements CoordinatorLayout.AttachedBehavior {

    /**
     * Subclasses pass the context the layout is built with.
     */
    protected BehaviorLinearLayout(Context context) {
        super(context);
    }
}
