/*
 * Body swipe clip, left or right by side. The first time frame 10 ends, it plays one random fart
 * sound. It then loops back from frame 10 to frame 9 a number of extra times tied to that sound.
 * endSwipeState holds the repeats left.
 */
package app.animation2;

import app.animation3.PlaybackTask;

import java.util.Random;

public final class SwipeSoundAnimation extends PlaybackTask {
    public final int side;
    public boolean first = true;

    public volatile int endSwipeState = 0;

    public final Random r = new Random(System.currentTimeMillis());

    public SwipeSoundAnimation(int side) {
        this.side = side;
    }

    public final void onStart() {
        String animFile = null;

        switch (side) {
            case 1:
                animFile = "horizontalSwipeBodyLeft";
                break;
            case 2:
                animFile = "horizontalSwipeBody";
                break;
        }

        loadAnimation(animFile);
        playAll();
    }

    public final void onFrameEnd(int frame) {
        super.onFrameEnd(frame);

        if (first) {
            if (frame == 10) {
                int file = r.nextInt(5);
                // Choice 0 or 3 gives 2 repeats, 1 or 4 gives 3, and 2 gives 5. nextInt(5) only
                // yields 0 to 4, so the default branch is not reached.
                switch (file) {
                    case 0:
                        playFile("youngFart1");
                        endSwipeState = 2;
                        break;
                    case 1:
                        playFile("youngFart4");
                        endSwipeState = 3;
                        break;
                    case 2:
                        playFile("youngFart5");
                        endSwipeState = 5;
                        break;
                    case 3:
                        playFile("youngFart6");
                        endSwipeState = 2;
                        break;
                    case 4:
                        playFile("youngFart7");
                        endSwipeState = 3;
                        break;
                    default:
                        throw new IllegalStateException("Unhandled horizontal swipe sound! " + file);
                }
                first = false;
            }
        }

        // Runs in the same call as the sound pick, so the first repeat starts at once. With
        // endSwipeState 2, frame 10 ends three times in all: the pick, then two loops that each
        // decrement and seek back to 9.
        if (endSwipeState > 0) {
            if (frame == 10) {
                if (endSwipeState > 0) {
                    endSwipeState--;
                    seekTo(9, false);
                }
            }
        }

    }

}
