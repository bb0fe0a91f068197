/*
 * Plays one head swipe clip, left or right by variant, with a randomly chosen step sound. Kinds 3
 * and 4 run a multi-step swipe that seeks through frameSeq3 or frameSeq4, one entry per frame end,
 * and register playback on the current request at the end. Other kinds register playback when
 * frame 6 ends. seekNext, once non-negative, overrides all of this and pins playback to that
 * frame.
 */
package app.animation2;

import app.animation3.PlaybackTask;
import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import java.util.Random;

public final class HorizontalSwipeAnimation extends PlaybackTask {
    public int swipeIndex = 0;
    public volatile int seekNext = -1;
    public final int kind;
    public final int variant;

    public volatile boolean swiping = false;
    public volatile boolean firstStep = true;

    public final Random r = new Random(System.currentTimeMillis());

    public final int[] frameSeq3 = new int[] {3, 4, 5, 6, 1, 3, 4, 5, 6};
    public final int[] frameSeq4 = new int[] {4, 6, 1, 4, 6, 1, 4, 6};

    public final String[] FASTSTEP_SOUNDS = new String[] {
            "horizontalSwipeFast03", "horizontalSwipeFast05",
            "horizontalSwipeFast07", "horizontalSwipeFast08", "horizontalSwipeFast11"
    };

    public final String[] NORMALSTEP_SOUNDS = new String[] {
            "horizontalSwipeNormal03", "horizontalSwipeNormal05",
            "horizontalSwipeNormal07", "horizontalSwipeNormal08", "horizontalSwipeNormal11"
    };

    public HorizontalSwipeAnimation(int variant, int kind) {
        this.variant = variant;
        this.kind = kind;
    }

    public final void onStart() {
        String animFile = null;

        switch (variant) {
            case 1:
                animFile = "horizontalSwipeHeadLeft";
                break;
            case 2:
                animFile = "horizontalSwipeHead";
                break;
        }

        loadAnimation(animFile);

        playAll();

        // Sort keys scale with the screen: at a display width of 1080, w is 108, giving sortKey
        // 216 and sortSubKey 648.
        int w = GingersBirthdayApplication.displayWidth / 10;
        sortKey = w * 2;
        sortSubKey = w * 6;

        if (kind == 3 || kind == 4) {
            swiping = true;
        }

    }

    /**
     * Only called while swiping. Nothing happens until the end of frame 2, which plays a fast step
     * sound, seeks to frameSeq[0] and sets swipeIndex to 1. Later calls seek one entry each. For
     * frameSeq4 that is 8 seeks in all; the call after the last one resets swipeIndex, clears
     * swiping and registers playback.
     */
    public final void playSequence(int frame, int[] frameSeq) {
        if (firstStep) {
            if (frame == 2) {
                int file = r.nextInt(5);
                playFile(FASTSTEP_SOUNDS[file]);
                seekTo(frameSeq[0], false);
                firstStep = false;
                swipeIndex = 1;
            }
        } else if (swipeIndex < frameSeq.length) {
            seekTo(frameSeq[swipeIndex], false);
            swipeIndex++;
        } else { // Swipe completed.
            swipeIndex = 0;
            swiping = false;
            currentRequest.registerPlayback();
        }
    }

    public final void onFrameEnd(int frame) {
        super.onFrameEnd(frame);

        if (seekNext > -1) {
            seekTo(seekNext, true);
            return;
        }

        // firstStep is cleared only by playSequence, so plain swipes get a normal step sound each
        // time frame 2 ends. Multi-step swipes get the fast sound from playSequence instead.
        if (frame == 2) {
            if (firstStep && !swiping) {
                int file = r.nextInt(5);
                playFile(NORMALSTEP_SOUNDS[file]);
            }
        }

        if (swiping) {
            switch (kind) {
                case 3:
                    playSequence(frame, frameSeq3);
                    break;
                case 4:
                    playSequence(frame, frameSeq4);
                    break;
            }
        } else if (currentRequest != null) {
            if (frame == 6) {
                currentRequest.registerPlayback();
            }
        }
    }

}
