/*
 * Picks one idle or candle clip per variant in onSetup. Variants 0 to 3 play every frame of the
 * blink, master-pose, snack-idle or poke-flags clip. Variant 4 and higher take slices of
 * "gingerCandleBlow". Variant 5 and the default build a symmetric sequence: one addFrames pair,
 * five repeats of the next pair, then the first pair again.
 */
package app.ginger;

import app.animation3.PlaybackTask;

public final class GingerIdleAnimation extends PlaybackTask {

    public final int variant;

    public GingerIdleAnimation(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onSetup() {
        switch (variant) {
            case 3:
                setAnimation("pokeFlags");
                addAllFrames();
                break;
            case 2:
                setAnimation("gingerSnackIdle");
                addAllFrames();
                break;
            case 1:
                setAnimation("masterPose");
                addAllFrames();
                break;
            case 0:
                setAnimation("gingerBlinks");
                addAllFrames();
                break;
            case 4:
                setAnimation("gingerCandleBlow");
                // Variant 4 is a single call with the same start and end, the shortest of the
                // candle sequences.
                addFrames(6, 6);
                break;
            case 5:
                setAnimation("gingerCandleBlow");
                addFrames(4, 4);
                for (int i = 0; i < 5; i++) {
                    addFrames(5, 5);
                }
                addFrames(4, 4);
                break;
            default:
                setAnimation("gingerCandleBlow");
                addFrames(7, 7);
                for (int i = 0; i < 5; i++) {
                    addFrames(8, 8);
                }
                addFrames(7, 7);
                break;
        }
    }
}
