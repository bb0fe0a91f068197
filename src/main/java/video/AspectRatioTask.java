package video;

/**
 * Posted by PlayerManager when the video's size is known: mode 1 fills the player view with the
 * video (cropped), mode 0 fits the whole video in it ("uniform" and "none" stretching).
 */
public final class AspectRatioTask implements Runnable {
    public final VideoSurfaceManager manager;
    public final float aspectRatio;
    public final int mode;

    public AspectRatioTask(VideoSurfaceManager manager, float aspectRatio, int mode) {
        this.manager = manager;
        this.aspectRatio = aspectRatio;
        this.mode = mode;
    }

    @Override
    public void run() {
        this.manager.applyAspectRatio(this.aspectRatio, this.mode == 1);
    }
}
