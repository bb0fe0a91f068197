/*
 * Drives Ginger's reaction clips through the PlaybackTask hooks, each hook switching on the
 * variant fixed at construction. onSetup loads the clip and its frames, and onFrame plays a
 * randomly picked sound on frame 0. onStart logs, and onFrameEnd lowers priority for variant 0.
 * Variant 4 ends by blocking on the layout's ready latch and then posting the layout's spawner to
 * the UI handler. Variant 1 ends by posting MainThreadAction 2.
 */
package app.ginger;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.Main;

import app.animation3.PlaybackTask;
import app.zalrirel.ZalriRelLayout;

import java.util.Random;

/**
 * Poke, fall and candle-blow clips chosen by variant. Variant 4 comes only from the
 * ZalriRelLayout constructor.
 */
public final class GingerAnimation extends PlaybackTask {

    /**
     * Selects the clip: 3 is poke head, 2 is poke body, 1 and 0 are fall recover, and any other
     * value gets the candle breath-in setup.
     */
    public final int variant;
    /**
     * Holds a Random for the int constructor and the ZalriRelLayout for variant 4. Each cast in
     * the methods depends on the variant.
     */
    public final Object random;

    /**
     * Every branch seeds a new Random from the current time, so the Random casts in onFrame hold
     * for any variant built here. Two instances made in the same millisecond share a seed and pick
     * the same sounds.
     */
    public GingerAnimation(int variant) {
        this.variant = variant;
        switch (variant) {
            case 1:
                random = new Random(System.currentTimeMillis());
                break;
            case 2:
                random = new Random(System.currentTimeMillis());
                break;
            case 3:
                random = new Random(System.currentTimeMillis());
                break;
            default:
                random = new Random(System.currentTimeMillis());
                break;
        }
    }

    @Override
    public void onFrame(int index) {
        switch (variant) {
            // For each sound variant the pick happens only when frame index 0 plays, so one sound
            // sounds per pass of the clip.
            case 3:
                super.onFrame(index);
                if (index == 0) {
                    // nextInt(2) gives 0 or 1, choosing between two head-poke sounds with even
                    // odds.
                    switch (((Random) random).nextInt(2)) {
                        case 1:
                            playSound("pokeHead2");
                            break;
                        case 0:
                            playSound("pokeHead1");
                            break;
                    }
                }
                break;
            case 2:
                super.onFrame(index);
                if (index == 0) {
                    // nextInt(3) gives 0 to 2, one of three body-poke sounds.
                    switch (((Random) random).nextInt(3)) {
                        case 2:
                            playSound("pokeBody08");
                            break;
                        case 1:
                            playSound("pokeBody04");
                            break;
                        case 0:
                            playSound("pokeBody03");
                            break;
                    }
                }
                break;
            case 1:
                super.onFrame(index);
                if (index == 0) {
                    // nextInt(4) gives 0 to 3, so each of the four fall-recover sounds has a 1 in
                    // 4 chance.
                    switch (((Random) random).nextInt(4)) {
                        case 3:
                            playSound("fallRecover11");
                            break;
                        case 2:
                            playSound("fallRecover08");
                            break;
                        case 1:
                            playSound("fallRecover07");
                            break;
                        case 0:
                            playSound("fallRecover05");
                            break;
                    }
                }
                break;
            // Variant 0 plays the same sounds as variant 1. It differs only in its priority
            // handling, and it neither logs on start nor posts a task on finish.
            case 0:
                super.onFrame(index);
                if (index == 0) {
                    switch (((Random) random).nextInt(4)) {
                        case 3:
                            playSound("fallRecover11");
                            break;
                        case 2:
                            playSound("fallRecover08");
                            break;
                        case 1:
                            playSound("fallRecover07");
                            break;
                        case 0:
                            playSound("fallRecover05");
                            break;
                    }
                }
                break;
            // Variant 4 and any other value play their frames without a sound.
            default:
                super.onFrame(index);
                break;
        }
    }

    @Override
    public final void onSetup() {
        switch (variant) {
            case 3:
                setAnimation("pokeHead");
                addAllFrames();
                break;
            case 2:
                setAnimation("pokeBody");
                addAllFrames();
                break;
            case 1:
                setAnimation("fallRecover");
                addAllFrames();
                break;
            case 0:
                setAnimation("fallRecover");
                // Priority 70 lasts only until frame 5 ends, when onFrameEnd drops it to the
                // minimum.
                priority = 70;
                addAllFrames();
                break;
            default:
                setAnimation("gingerCandleBlow");
                addFrames(0, 3);
                addFrames(3, 3);
                // The image of the first queued frame is replaced, so the sequence opens on
                // "candleBreathIn02" rather than the clip's own first image.
                getFrame(0).path = "candleBreathIn02";
                break;
        }
    }

    @Override
    public void onStart() {
        switch (variant) {
            case 1:
                // Only variant 1 logs, although variant 0 plays the same clip.
                Main.logEvent("Ginger2Fall", null, null);
                break;
        }
    }

    @Override
    public void onFrameEnd(int index) {
        switch (variant) {
            case 0:
                if (index == 5) {
                    priority = Integer.MIN_VALUE;
                }
                break;
        }
    }

    @Override
    public void onFinished() {
        switch (variant) {
            case 4:
                ZalriRelLayout layout = (ZalriRelLayout) random;
                super.onFinished();
                Main main = (Main) GingersBirthdayApplication.appContext;
                // Wait until the candle game is ready before spawning
                try {
                    // await blocks the calling thread until the latch is counted down. An
                    // interrupt is swallowed, and the spawner is still posted.
                    layout.readyLatch.await();
                } catch (InterruptedException e) {
                }
                // Posting queues the spawner on the UI handler instead of running it on the thread
                // that called onFinished.
                main.uiHandler.post(layout.spawner);
                break;
            case 1:
                super.onFinished();
                // After the fall, task 2 switches to state 10, but only if the fall scene is
                // still current.
                int appState = GingersBirthdayApplication.appState;
                ((Main) GingersBirthdayApplication.appContext).uiHandler.post(new MainThreadAction(2));
                break;
            default:
                super.onFinished();
                break;
        }
    }

    public GingerAnimation(ZalriRelLayout layout) {
        this.variant = 4;
        this.random = layout;
        // This constructor is the only one that sets priority, to the highest value. Variant 0 of
        // the int constructor gets its priority later, in onSetup.
        priority = Integer.MAX_VALUE;
    }
}
