package app.whistle;

import android.widget.ImageView;

import app.banners.BaseSceneView;

/** The whistle button's lit look while Ginger whistles (while the showering time runs). */
public final class WhistleIndicator {
    public final BaseSceneView baseLayer;

    public WhistleIndicator(BaseSceneView baseLayer) {
        this.baseLayer = baseLayer;
    }

    /** Marks the whistle button (the base layer's third task icon) selected while active. */
    public void setActive(boolean active) {
        ImageView button = baseLayer.puzzleIconTwo;
        // The button exists once the base layer has been entered.
        if (button != null) {
            button.setSelected(active);
        }
    }
}
