/*
 * Acts as a renderer controller that places a prebuilt overlay view into the fullscreen renderer
 * activity and reports back through a callback. start attaches the view, and show closes the
 * activity. attach and onPause flip the visible flag that isLoaded reports. hide does nothing, and
 * isPlaying and isReady are always false.
 */
package fullscreen2;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import app.fullscreen2.RendererController;
import app.showcase.AdEventCallback;
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity;

public final class FullscreenOverlay implements RendererController {
    public final View view;
    public final FullscreenRendererActivity activity;
    public final AdEventCallback callback;
    /**
     * Starts true in the constructor, so isLoaded is true before any attach call.
     */
    public boolean visible;

    public FullscreenOverlay(View overlayView, FullscreenRendererActivity fullscreenRendererActivity,
                             AdEventCallback adEventCallback) {
        this.view = overlayView;
        this.activity = fullscreenRendererActivity;
        this.callback = adEventCallback;
        this.visible = true;
    }

    @Override
    public final int getCloseDelay() {
        // Returns a fixed resource-style constant rather than a computed delay.
        return 2131624238;
    }

    @Override
    public final void hide() {
    }

    @Override
    public final boolean isLoaded() {
        return visible;
    }

    @Override
    public final boolean isPlaying() {
        return false;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void attach(FullscreenRendererActivity fullscreenRendererActivity) {
        visible = true;
    }

    @Override
    public final void onPause() {
        visible = false;
    }

    @Override
    public final void show() {
        // Finishing the hosting activity is the whole effect of show.
        activity.finish();
    }

    @Override
    public final void start() {
        // The view with this id must be a RelativeLayout, or the cast throws. If no such view
        // exists, attaching is skipped.
        ViewGroup rootContainer = (RelativeLayout) activity.findViewById(2131428892);
        if (rootContainer != null) {
            View overlayContent = view;
            if (overlayContent != null) {
                // -1 is MATCH_PARENT, so the overlay fills the container in both directions.
                overlayContent.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            }
            if (overlayContent != null) {
                // A view may have only one parent. Detaching it first keeps addView from throwing
                // IllegalStateException when start runs again.
                ViewParent parentView = overlayContent.getParent();
                ViewGroup parentGroup = null;
                if (parentView != null) {
                    if (parentView instanceof ViewGroup) {
                        parentGroup = (ViewGroup) parentView;
                    }
                    if (parentGroup != null) {
                        parentGroup.removeView(overlayContent);
                    }
                }
            }
            // Index 0 puts the overlay beneath the container's existing children.
            rootContainer.addView(overlayContent, 0);
        }
        // The callback fires with null even when the container was not found.
        callback.invoke(null);
    }
}
