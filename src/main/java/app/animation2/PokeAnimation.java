/*
 * Fall animation after a poke: variant 0 plays the body fall, any other variant the head fall.
 * When frame 3 shows, a MainThreadAction is posted to the main activity's handler (4 for body, 6
 * for head). A random sound plays when frame 0 ends, and the last frame is held for about a
 * second. On finish, a fallRecover CandleBlowAnimation plays with a MainThreadAction target (3 for
 * body, 7 for head).
 */
package app.animation2;

import app.animation3.PlaybackTask;
import app.ginger.CandleBlowAnimation;
import app.ginger.MainThreadAction;
import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.Main;

import java.util.Random;

public final class PokeAnimation extends PlaybackTask {
    public final Random r = new Random(System.currentTimeMillis());
    public long lastSound = 0;
    public final int variant;

    public final String[] sounds;

    public PokeAnimation(int variant) {
        super();
        this.variant = variant;
        // Here variant 1 selects the head sounds and anything else the body sounds, while onStart,
        // onFrame, onFrameEnd and onFinished branch on variant 0 for body.
        switch (variant) {
            case 1:
                sounds = new String[] {
                        "pokeHeadFall07", "pokeHeadFall08", "pokeHeadFall10",
                        "pokeHeadFall15", "pokeHeadFall21"
                };
                break;
            default:
                sounds = new String[] {
                        "pokeBodyFall01", "pokeBodyFall04", "pokeBodyFall05",
                        "pokeBodyFall10"
                };
                break;
        }
    }

    @Override
    public final void onStart() {
        switch (variant) {
            case 0:
                loadAnimation("pokeBodyFall");
                playAll();
                break;
            default:
                loadAnimation("pokeHeadFall");
                playAll();
                break;
        }
    }

    @Override
    public final void onFrame(int frameNum) {
        switch (variant) {
            case 0:
                if (frameNum == 3) {
                    ((Main) GingersBirthdayApplication.mainActivity).handler.post(new MainThreadAction(4));
                }
                break;
            default:
                if (frameNum == 3) {
                    ((Main) GingersBirthdayApplication.mainActivity).handler.post(new MainThreadAction(6));
                }
                break;
        }
    }

    @Override
    public final void onFrameEnd(int frameNum) {
        switch (variant) {
            case 0:
                super.onFrameEnd(frameNum);

                if (frameNum == 0) {
                    // nextInt(4) spans the four body sounds; the head branch uses nextInt(5) for
                    // its five.
                    int selected = r.nextInt(4);
                    playFile(sounds[selected]);
                } else if (frameNum == frames.size() - 2) {
                    lastSound = System.currentTimeMillis();
                } else if (frameNum == frames.size() - 1) {
                    if (System.currentTimeMillis() - lastSound < 1000) {
                        seekTo(frames.size() - 1, true);
                    }
                }
                break;
            default:
                super.onFrameEnd(frameNum);

                if (frameNum == 0) {
                    int selected = r.nextInt(5);
                    playFile(sounds[selected]);
                } else if (frameNum == frames.size() - 2) {
                    lastSound = System.currentTimeMillis();
                } else if (frameNum == frames.size() - 1) {
                    if (System.currentTimeMillis() - lastSound < 1000) {
                        seekTo(frames.size() - 1, true);
                    }
                }
                break;
        }
    }

    @Override
    public final void onFinished() {
        switch (variant) {
            case 0:
                CandleBlowAnimation cba = new CandleBlowAnimation("fallRecover", true);
                cba.target = new MainThreadAction(3);
                cba.play();
                break;
            default:
                CandleBlowAnimation cba2 = new CandleBlowAnimation("fallRecover", true);
                cba2.target = new MainThreadAction(7);
                cba2.play();
                break;
        }
    }
}
