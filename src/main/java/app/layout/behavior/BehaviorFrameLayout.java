package app.layout.behavior;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BehaviorFrameLayout extends FrameLayout {

    /**
     * Subclasses pass the context the layout is built with.
     */
    protected BehaviorFrameLayout(Context context) {
        super(context);
    }
}
