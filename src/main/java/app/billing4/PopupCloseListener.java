/*
 * Close listener for one reward-popup showing. Closing calls hide with that showing's timestamp,
 * which dismisses only if the showing is still current (or the timestamp is 0) and takes the
 * completeRequest path. The close is always reported as handled.
 */
package app.billing4;

import android.widget.SearchView;

public final class PopupCloseListener implements SearchView.OnCloseListener {
    public final RewardPopupManager manager;
    public final long timestamp;

    public PopupCloseListener(RewardPopupManager manager, long timestamp) {
        this.manager = manager;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean onClose() {
        RewardPopupManager manager = this.manager;
        long timestamp = this.timestamp;
        manager.hide(timestamp, true);
        return true;
    }
}
