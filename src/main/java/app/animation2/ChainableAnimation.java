/*
 * Base for clips that can chain: getNextAnimation yields the following clip and startAt begins at
 * a frame. finished is set under the object's lock on prepare and after each registerFrame.
 */
package app.animation2;

import app.animation3.PlaybackTask;

public abstract class ChainableAnimation extends PlaybackTask {

    public boolean finished;

    public abstract void startAt(int frame);

    public abstract ChainableAnimation getNextAnimation();

    @Override
    public final synchronized void onPrepare() {
        finished = true;
    }

    @Override
    public final synchronized void registerFrame() {
        super.registerFrame();
        finished = true;
    }
}
