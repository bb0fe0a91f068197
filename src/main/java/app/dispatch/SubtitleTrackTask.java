/*
 * Routes one track index to the player. Kind 0 calls qualityManager.selectTrack with 1 as its
 * first argument, kind 1 calls setSubtitlesTrack, and any other kind calls selectTrack with 0.
 */
package app.dispatch;

/** Applies a track selection on the player; the kind picks which selection is made. */
public final class SubtitleTrackTask implements Runnable {
    public final int kind;
    public final WebPlayerBridge holder;
    public final int trackIndex;

    /**
     * The index comes before the kind in the arguments, unlike the field order.
     */
    public SubtitleTrackTask(WebPlayerBridge bridge, int index, int kind) {
        this.kind = kind;
        this.holder = bridge;
        this.trackIndex = index;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                this.holder.player.qualityManager.selectTrack(1, this.trackIndex);
                return;
            }
            case 1: {
                this.holder.player.setSubtitlesTrack(this.trackIndex);
                return;
            }
            default: {
                this.holder.player.qualityManager.selectTrack(0, this.trackIndex);
            }
        }
    }
}
