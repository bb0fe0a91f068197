package app.player3;

import java.util.ArrayList;

/**
 * A track update that MediaTrackManager posts to its handler to run later: kind 1 builds the audio
 * tracks again from formats, counting the try in retryCount (the manager retries while the player
 * has no audio format yet, up to two times).
 */
public final class DeferredTrackTask implements Runnable {
    public final int kind;
    public final MediaTrackManager manager;
    public final ArrayList formats;

    public DeferredTrackTask(int kind, MediaTrackManager manager, ArrayList formats) {
        this.kind = kind;
        this.manager = manager;
        this.formats = formats;
    }

    @Override
    public void run() {
        if (this.kind == 1) {
            this.manager.retryCount++;
            this.manager.updateAudioTracks(this.formats);
        }
    }
}
