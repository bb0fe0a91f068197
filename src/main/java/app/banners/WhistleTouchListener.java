/*
 * Touch handler for puzzleIconTwo that sends code 15 and tracks "whistle" on press, then sends
 * code 23 when the touch ends by release or cancel. A press within 1000 ms of the snacking state's
 * last change is dropped while GassClearcutClient's current service is Main's snackingState.
 * whistleSuppressed carries that decision to the end of the same touch, so neither code goes out.
 * A press 400 ms after the change sets the flag, and the matching release returns early.
 */
package app.banners;

import android.view.MotionEvent;
import android.view.View;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.Main;

import app.ads.AdEnums;
import app.gameflow.SnackingState;
import app.screen.GassClearcutClient;
import app.task2.TreeNode;
import view.pressfeedback.TintPressListener;

public final class WhistleTouchListener extends TintPressListener {
    public final BaseSceneView view;
    /**
     * Decided on each press and read by onRelease and onCancel.
     */
    public boolean whistleSuppressed;

    public WhistleTouchListener(final BaseSceneView view) {
        this.whistleSuppressed = false;
        this.view = view;
    }

    @Override
    public final void onCancel(final View view, final MotionEvent motionEvent) {
        super.onCancel(view, motionEvent);
        if (this.whistleSuppressed) {
            return;
        }
        AdEnums.dispatchToMain(this.view.main, 23);
    }

    @Override
    public final void onPress(final View view, final MotionEvent motionEvent) {
        super.onPress(view, motionEvent);
        if ((TreeNode)GassClearcutClient.getInstance().clearcutService == ((Main) GingersBirthdayApplication.appContext).snackingState) {
            // a press within a second of the state change is ignored, and so is its release
            if (System.currentTimeMillis() - ((SnackingState) (TreeNode) GassClearcutClient.getInstance().clearcutService).lastChangeTimeMs < 1000L) {
                this.whistleSuppressed = true;
                return;
            }
        }
        // Cleared on an accepted press, so an earlier suppressed touch cannot silence this one's
        // release.
        this.whistleSuppressed = false;
        AdEnums.dispatchToMain(this.view.main, 15);
        this.view.main.mainScene.track("whistle");
    }

    @Override
    public final void onRelease(final View view, final MotionEvent motionEvent) {
        super.onRelease(view, motionEvent);
        if (this.whistleSuppressed) {
            return;
        }
        AdEnums.dispatchToMain(this.view.main, 23);
    }
}
