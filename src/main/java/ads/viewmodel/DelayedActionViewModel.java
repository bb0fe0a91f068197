/*
 * Control plugin that holds a player controller, an auto-hide controller and a main-looper handler
 * on which hideTask may be queued. unsubscribe removes any pending hideTask, and release then
 * drops the handler and the auto-hide reference, so unsubscribe has to run before release.
 */
package ads.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import app.ad.listener.EventDispatcher;
import app.packages.TaskRunnable;
import player.control.JsPlayerController;
import player.controls.AutoHideController;

public final class DelayedActionViewModel extends ControlsPlugin {
    public AutoHideController uiDelegate;
    public final JsPlayerController playerActions;
    public Handler handler;
    public final TaskRunnable hideTask;
    public final MutableLiveData visible;

    public DelayedActionViewModel(JsPlayerController playerActions, AutoHideController uiDelegate, EventDispatcher eventBus) {
        super(eventBus);
        this.hideTask = new TaskRunnable(this, 29);
        this.visible = new MutableLiveData();
        this.playerActions = playerActions;
        this.uiDelegate = uiDelegate;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void unsubscribe() {
        super.unsubscribe();
        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            // Removes only this instance's hideTask and leaves other callbacks on the main looper
            // alone.
            currentHandler.removeCallbacks(this.hideTask);
        }

    }

    @Override
    public final void release() {
        super.release();
        this.handler = null;
        this.uiDelegate = null;
    }
}
