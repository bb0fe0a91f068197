package i2;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.TintableBackgroundView;
import androidx.core.widget.TintableImageSourceView;

import k2.BillingView;

import app.graphics.TintableSurface;

/**
 * Declares no members of its own; it only joins BillingView with the tint, surface and behavior
 * interfaces.
 */
public abstract class BaseTintView extends BillingView implements TintableBackgroundView, TintableImageSourceView, TintableSurface, CoordinatorLayout.AttachedBehavior {
}
