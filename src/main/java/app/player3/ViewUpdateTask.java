package app.player3;

/**
 * PlayerManager's view work, posted to the main thread: kind 0 builds the subtitle view (which
 * must be built there), kind 1 brings the video view up to the session: the seek that waited for
 * a session, and a surface if there is none yet.
 */
public final class ViewUpdateTask implements Runnable {
    public final PlayerManager manager;
    public final int kind;

    public ViewUpdateTask(PlayerManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 0) {
            this.manager.createSubtitleView();
        } else {
            this.manager.applyPendingSeek();
        }
    }
}
