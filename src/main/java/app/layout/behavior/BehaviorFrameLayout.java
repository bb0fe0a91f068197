package app.layout.behavior;

import android.widget.FrameLayout;

public abstract class BehaviorFrameLayout extends FrameLayout {

    /**
     * Subclasses get no context; the layout is built with a null one.
     */
    protected BehaviorFrameLayout() {
        super(null);
    }
}
