/*
 * Base for control view models that hold an auto-hide controller: hideControls asks it to schedule
 * hiding, and release drops it, so hideControls must not be called after release.
 */
package ads.viewmodel;

import app.ad.listener.EventDispatcher;
import player.controls.AutoHideController;

public abstract class ControlsViewModel extends ControlsPlugin {
    public AutoHideController uiDelegate;

    public ControlsViewModel(EventDispatcher eventBus, AutoHideController uiDelegate) {
        super(eventBus);
        this.uiDelegate = uiDelegate;
    }

    @Override
    public void release() {
        super.release();
        this.uiDelegate = null;
    }

    public final void hideControls() {
        this.uiDelegate.scheduleHide();
    }
}
