package video;

/**
 * Posted by PlayerManager for "exactfit" stretching: the video covers the player view whatever its
 * aspect ratio. Kind 0 is the only kind posted.
 */
public final class StretchTask implements Runnable {
    public final VideoSurfaceManager manager;
    public final int kind;

    public StretchTask(VideoSurfaceManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.manager.stretch();
    }
}
