/*
 * Shows the banner through the activity's banner controller while this scene is active and hides
 * it on exit. The main field must be set first.
 */
package app.banners;

import ads.scene.AdSlot;

import com.ixtenix.gingersbirthday.Main;

public final class FallingScene extends AdSlot {
    public Main main;

    public FallingScene(int i) {
        super(i);
    }

    @Override
    public final void enterScene(String sceneName) {
        super.enterScene("falling");
        this.main.bannerController.show();
    }

    @Override
    public final void exitScene(String sceneName) {
        super.exitScene("falling");
        this.main.bannerController.hide();
    }
}
