package app.fullscreen2;

import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity;

/**
 * Control surface of a full-screen renderer, attached to the FullscreenRendererActivity that hosts
 * it.
 */
public interface RendererController {
    int getCloseDelay();

    void hide();

    boolean isLoaded();

    boolean isPlaying();

    boolean isReady();

    void onPause();

    void show();

    void start();

    void attach(FullscreenRendererActivity fullscreenRendererActivity);
}
