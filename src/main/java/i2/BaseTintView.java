package i2;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.TintableBackgroundView;
import androidx.core.widget.TintableImageSourceView;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.internal.VisibilityAwareImageButton;

import com.google.android.material.expandable.ExpandableTransformationWidget;

/**
 * Declares no members of its own beyond the view constructor; it only joins Material's
 * visibility-aware image button with the tint, expandable-widget and behavior interfaces.
 */
public abstract class BaseTintView extends VisibilityAwareImageButton implements TintableBackgroundView, TintableImageSourceView, ExpandableTransformationWidget, CoordinatorLayout.AttachedBehavior {
    public BaseTintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
