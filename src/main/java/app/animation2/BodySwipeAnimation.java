/*
 * Body swipe clip that chains into itself. onStart loads three animations and adds single-frame
 * ranges for frames 5 down to 0, then 16 and 17–23. Once finished, getNextAnimation yields a fresh
 * clip. startAt seeks six frames past the given one and re-pins that frame after every frame end.
 */
package app.animation2;

public final class BodySwipeAnimation extends ChainableAnimation {
    public volatile int seekNext = -1;

    public BodySwipeAnimation() {
        super();
    }

    public final void onStart() {
        loadAnimation("horizontalSwipeBodyLeft");
        loadAnimation("masterPose");
        loadAnimation("horizontalSwipeBody");
        for (int i = 5; i >= 0; i--) {
            addFrameRange(i, i);
        }
        addFrameRange(16, 16);
        addFrameRange(17, 23);
    }

    @Override
    public ChainableAnimation getNextAnimation() {
        return (finished) ? new BodySwipeAnimation() : this;
    }

    @Override
    public final void startAt(int frame) {
        // The offset of 6 equals the count of single-frame ranges added for frames 5 down to 0.
        seekNext = frame + 6;
        seekTo(seekNext, true);
    }

    @Override
    public final void onFrameEnd(int frame) {
        super.onFrameEnd(frame);
        if (seekNext > -1) {
            seekTo(seekNext, true);
        }
    }

}
