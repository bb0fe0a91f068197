/*
 * Runnable that forwards one lifecycle call to the owner's web view, chosen by action: 0 resumes,
 * 1 destroys, and any other value pauses it.
 */
package app.helpers;

public final class LifecycleTask implements Runnable {
    public final int action;
    public final PlayerHost owner;

    public LifecycleTask(PlayerHost owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                owner.webView.onResume();
                return;
            case 1:
                owner.webView.destroy();
                return;
            default:
                owner.webView.onPause();
                return;
        }
    }
}
