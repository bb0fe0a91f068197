package rendering;

import ad.renderer.AdPlayerControls;
import ad.renderer.InterstitialRenderer;

/** Presents a full-screen RTB creative: the renderer shows it and reports to the adapter's controls. */
public final class RenderingController {
    private RenderingController() {
    }

    public static void show(InterstitialRenderer renderer, AdPlayerControls controls) {
        renderer.attachCallback(controls);
    }
}
