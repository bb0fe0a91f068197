/*
 * Callback that takes a kotlin.time.Duration and starts rendering on the activity at that
 * interval, paired with a RendererActionSupplier. Kind 0 passes supplier kind 0, which shows or
 * hides the ad controller to match its playing state. Every other kind passes supplier kind 5,
 * which always shows it. Both branches return Unit.
 */
package app.fullscreen2;

import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity;

import kotlin.Unit;

public final class FullscreenAction implements kotlin.jvm.functions.Function1 {
    public final FullscreenRendererActivity activity;
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        Unit unitValue = Unit.INSTANCE;
        FullscreenRendererActivity activity2 = this.activity;
        switch (this.kind) {
            case 0:
                // obj must be a kotlin.time.Duration, or this cast throws.
                kotlin.time.Duration interval = (kotlin.time.Duration) obj;
                FullscreenRendererActivity.Launcher launcher = FullscreenRendererActivity.launcher;
                activity2.startRendering(interval, new RendererActionSupplier(activity2, 0));
                return unitValue;
            // Reached for every kind other than 0, negative values included.
            default:
                kotlin.time.Duration interval2 = (kotlin.time.Duration) obj;
                FullscreenRendererActivity.Launcher launcher2 = FullscreenRendererActivity.launcher;
                activity2.startRendering(interval2, new RendererActionSupplier(activity2, 5));
                return unitValue;
        }
    }

    public FullscreenAction(FullscreenRendererActivity fullscreenRendererActivity, int i) {
        this.kind = i;
        this.activity = fullscreenRendererActivity;
    }
}
