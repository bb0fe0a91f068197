/*
 * Zero-argument callback whose result type depends on the kind fixed at construction. Some kinds
 * act on the view model's ad controller and return Unit, one returns an EventSender, two look up
 * views, and the default returns a Boolean. Callers must cast the result to whatever the kind they
 * built yields.
 */
package app.fullscreen2;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity;
import com.ixtenix.inventory.renderer.common.RendererContent;
import com.ixtenix.inventory.renderer.common.RendererSettings;

import kotlin.Unit;

public final class RendererActionSupplier implements kotlin.jvm.functions.Function0 {
    public final FullscreenRendererActivity activity;
    public final int kind;

    @Override
    public final Object invoke() {
        Unit unitValue = Unit.INSTANCE;
        FullscreenRendererActivity activity2 = this.activity;
        switch (this.kind) {
            case 0:
                FullscreenRendererActivity.Launcher launcher = FullscreenRendererActivity.launcher;
                // Kind 0 keeps the controller's visibility in step with playback: it is shown
                // while playing and hidden otherwise.
                if (activity2.getViewModel().getAdController().isPlaying()) {
                    activity2.getViewModel().getAdController().show();
                } else {
                    activity2.getViewModel().getAdController().hide();
                }
                return unitValue;
            // Kinds 1 and 5 behave alike: they show the controller whatever its state.
            case 1:
                FullscreenRendererActivity.Launcher launcher1 = FullscreenRendererActivity.launcher;
                activity2.getViewModel().getAdController().show();
                return unitValue;
            case 2:
                FullscreenRendererActivity.Launcher launcher2 = FullscreenRendererActivity.launcher;
                RendererContent rendererContent = activity2.getViewModel().getRenderer();
                // Renderer, settings and receiver may each be null. The first null drops through
                // to a new EventSender, so this kind never returns null, but that fallback is a
                // separate object on every call.
                if (rendererContent != null) {
                    RendererSettings rendererSettings = rendererContent.getSettings();
                    if (rendererSettings != null) {
                        EventSender receiver = rendererSettings.getReceiver();
                        if (receiver != null) {
                            return receiver;
                        }
                    }
                }
                return new EventSender();
            case 3:
                FullscreenRendererActivity.Launcher launcher3 = FullscreenRendererActivity.launcher;
                // Kinds 3 and 4 return the view with that resource id, or null if the current
                // layout has none.
                return (AppCompatImageView) activity2.findViewById(2131428337);
            case 4:
                FullscreenRendererActivity.Launcher launcher4 = FullscreenRendererActivity.launcher;
                return (LinearLayout) activity2.findViewById(2131428338);
            case 5:
                FullscreenRendererActivity.Launcher launcher5 = FullscreenRendererActivity.launcher;
                activity2.getViewModel().getAdController().show();
                return unitValue;
            // Any kind outside 0 to 5 returns the controller's loaded flag as a boxed Boolean.
            default:
                return Boolean.valueOf(activity2.getViewModel().getAdController().isLoaded());
        }
    }

    public RendererActionSupplier(FullscreenRendererActivity fullscreenRendererActivity, int i) {
        this.kind = i;
        this.activity = fullscreenRendererActivity;
    }
}
