package app.animation2;

import app.animation3.PlaybackTask;

public final class VerticalSwipeAnimation extends PlaybackTask {
    public long lastSoundFrame;

    /** lastSoundFrame under the name the main scene's state sets on each new swipe: the loop runs on while it is recent. */
    public final long getLastTouchTime() {
        return lastSoundFrame;
    }

    public final void setLastTouchTime(long time) {
        lastSoundFrame = time;
    }

    public VerticalSwipeAnimation() {
        super();
    }

    @Override
    public final void onStart() {
        loadAnimation("verticalSwipe");
        playAll();
        // Frame 9 is named swipe_loop, the frame this class seeks back to.
        getFrame(9).name = "swipe_loop";
    }

    @Override
    public final void onFrameEnd(int frame) {
        super.onFrameEnd(frame);

        // From frame 28 on, playback returns to frame 9 while lastSoundFrame is within 1500 ms of
        // now.
        if (frame >= 28) {
            if (System.currentTimeMillis() - lastSoundFrame <= 1500) {
                seekTo(9, true);
            }
        }
    }

}
