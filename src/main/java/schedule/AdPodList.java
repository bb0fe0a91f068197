package schedule;

import app.ads3.AdPodTracker;

/**
 * A chain of ad pod trackers, head to tail (each tracker's owner is the next one), and the parser
 * of the offsets their counters start from.
 */
public final class AdPodList {
    public AdPodTracker head;
    public AdPodTracker tail;

    /** An offset given in seconds, such as "10" or "10.5", as whole seconds. */
    public int parseOffset(String offset) {
        return (int) Double.parseDouble(offset);
    }
}
