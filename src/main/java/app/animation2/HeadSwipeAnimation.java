/*
 * Head swipe clip built like the body swipe, but with three leading single frames (2 down to 0),
 * then 14 and 15–18, and a start offset of 3. Besides the seekNext pin, onFrameEnd can move
 * slideFrame one step per frame toward 3 while sliding is set.
 */
package app.animation2;

public final class HeadSwipeAnimation extends ChainableAnimation {

    public volatile int seekNext = -1;

    public volatile int slideFrame = -1;
    public volatile boolean sliding = false;

    public HeadSwipeAnimation() {
        super();
    }

    @Override
    public final void onStart() {
        loadAnimation("horizontalSwipeHeadLeft");
        loadAnimation("masterPose");
        loadAnimation("horizontalSwipeHead");
        for (int i = 2; i >= 0; i--) {
            addFrameRange(i, i);
        }
        addFrameRange(14, 14);
        addFrameRange(15, 18);
    }

    @Override
    public ChainableAnimation getNextAnimation() {
        return (finished) ? new HeadSwipeAnimation() : this;
    }

    @Override
    public final void startAt(int frame) {
        seekNext = frame + 3;
        seekTo(seekNext, true);
    }

    @Override
    public final void onFrameEnd(int frame) {
        super.onFrameEnd(frame);
        if (sliding) {
            // The post-decrement and post-increment seek to the old value. From 5, frame ends seek
            // 5, then 4, and sliding clears once slideFrame is 3. A set seekNext below then
            // overrides the slide seek.
            if (slideFrame > 3) {
                seekTo(slideFrame--, true);
            } else if (slideFrame < 3) {
                seekTo(slideFrame++, true);
            } else {
                sliding = false;
            }
        }
        if (seekNext > -1) {
            seekTo(seekNext, true);
        }
    }

}
