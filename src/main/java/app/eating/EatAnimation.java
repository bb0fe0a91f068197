package app.eating;

import app.animation3.PlaybackTask;

/**
 * One bite while Ginger eats: the variant picks the animation (0 the plain bite, 1 and 2 the two
 * special ones that come about every five units of chewing), and the length repeats it 1 to 3
 * times.
 */
public final class EatAnimation extends PlaybackTask {
    public final int variant;
    public final int length;

    public EatAnimation(int variant, int length) {
        this.variant = variant;
        this.length = length;
    }

    @Override
    public final void onStart() {
        switch (variant) {
            case 1:
                this.loadAnimation("gingerEatSpecial1");
                break;
            case 2:
                this.loadAnimation("gingerEatSpecial2");
                break;
            default:
                this.loadAnimation("gingerEat");
        }
        for (int i = 0; i < length; i++) {
            this.playAll();
        }
    }
}
