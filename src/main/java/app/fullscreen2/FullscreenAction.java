package app.fullscreen2;

import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity;

import kotlin.Unit;

public final class FullscreenAction implements kotlin.jvm.functions.Function1 {
    public final FullscreenRendererActivity activity;
    public final int kind;

    /**
     * Both kinds start rendering for the given interval. Kind 0 then syncs renderer visibility
     * with playback; any other kind shows the view model.
     */
    @Override
    public final Object invoke(Object obj) {
        Unit unitValue = Unit.INSTANCE;
        FullscreenRendererActivity activity2 = this.activity;
        switch (this.kind) {
            case 0:
                // obj must be a Pc.d_2, or this cast throws.
                Pc.d_2 interval = (Pc.d_2) obj;
                FullscreenRendererActivity.Launcher launcher = FullscreenRendererActivity.launcher;
                activity2.startRendering(interval, new RendererActionSupplier(activity2, 0));
                return unitValue;
            default:
                Pc.d_2 interval2 = (Pc.d_2) obj;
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
