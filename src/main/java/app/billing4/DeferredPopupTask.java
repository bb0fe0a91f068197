/*
 * Runnable posted to the UI thread to show a reward popup for one scheduled showing. Kind 0 takes
 * the manager's lock and shows the popup only if no dismiss has happened since scheduleShow, then
 * marks it shown. Because dismiss sets its flag under the same lock, a dismiss that wins the lock
 * first cancels the showing. The timestamp is that showing's token, handed on to the popup's
 * listeners.
 */
package app.billing4;

public final class DeferredPopupTask implements Runnable {
    public final int kind;
    public final Object target;
    public final long timestamp;

    public DeferredPopupTask(Object target, long timestamp, int kind) {
        this.kind = kind;
        this.target = target;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                RewardPopupManager manager = (RewardPopupManager) this.target;
                manager.lock.lock();
                try {
                    if (!manager.dismissed) {
                        RewardPopupManager.showPopup(manager, this.timestamp);
                        manager.shown = true;
                    }
                } finally {
                    manager.lock.unlock();
                }
                return;
            default:
                // Deleted: the other kind drove Bugly's own internal class (com.tencent.bugly.proguard.r), which nothing here creates.
                return;
        }
    }
}
