/*
 * Pairs one button creative with the image cache entry that loads its image. The manager builds
 * one of these for each creative whose app is not installed, and the load callback passes it on
 * when loading ends.
 */
package app.talbevio;

import app.cache2.ImageCacheEntry;

public final class TalbeVioButtonHandler {
    public ImageCacheEntry loadState;
    public TalbeVioCreativeData creativeData;

    /**
     * Under this handler's lock: once the entry is ready, returns false; before that, returns true
     * if the caller is already waiting, otherwise true only while the load is not done.
     */
    public final boolean shouldWaitForLoad(boolean isWaiting) {
        synchronized (this) {
            if (!loadState.isReady()) {
                if (isWaiting) {
                    return true;
                }
                return !loadState.done;
            }
        }
        return false;
    }

    /** The button's creative, as the promo click handler matches it. */
    public final TalbeVioCreativeData getCreative() {
        return this.creativeData;
    }

    @Override
    public final String toString() {
        TalbeVioCreativeData talbeVioCreativeData = this.creativeData;
        boolean preparing = loadState.preparing;
        boolean done = loadState.done;
        boolean isReady = loadState.isReady();
        StringBuilder sb = new StringBuilder("[TalbeVioButtonHandler: CreativeData=");
        sb.append(talbeVioCreativeData);
        sb.append(", IsPreparing=");
        sb.append(preparing);
        sb.append(", IsDone=");
        sb.append(done);
        sb.append(", IsReady=");
        sb.append(isReady);
        sb.append("]");
        return sb.toString();
    }
}
