package app.eating;

import app.animation3.PlaybackTask;

/**
 * The end of eating: Ginger finishes with one of the three end sounds (set random and sounds
 * before playback starts).
 */
public final class EatEndAnimation extends PlaybackTask {
    public java.util.Random random;
    public String[] sounds;

    @Override
    public final void onStart() {
        this.loadAnimation("gingerEatEnd");
        this.playAll();
    }

    @Override
    public final void onFrameEnd(int frame) {
        super.onFrameEnd(frame);
        // The sound plays once, at the end of the first frame.
        if (frame == 0) {
            this.playFile(this.sounds[this.random.nextInt(this.sounds.length)]);
        }
    }
}
