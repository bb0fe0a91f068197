/*
 * A touch anywhere on a reward popup dismisses that showing, if it is still current, with
 * completeRequest. If a view was actually removed, a kind 1 PopupCloseHandler then forwards to the
 * manager's closeListener. The touch is always consumed.
 */
package app.billing4;

import android.view.MotionEvent;
import android.view.View;

public final class PopupTouchListener implements View.OnTouchListener {
    public final RewardPopupManager manager;
    public final long timestamp;

    public PopupTouchListener(RewardPopupManager manager, long timestamp) {
        this.manager = manager;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        RewardPopupManager manager = this.manager;
        manager.getClass();
        manager.dismiss(true, this.timestamp, new PopupCloseHandler(manager, 1));
        return true;
    }
}
