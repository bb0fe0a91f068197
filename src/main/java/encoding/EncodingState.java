package encoding;

import app.ads.bidding.AdBridge;

/** The sharing encoder's shared state: whether the current encoding is done, and the bridge it reports to. */
public final class EncodingState {
    public static boolean done;
    public static AdBridge callback;

    private EncodingState() {
    }
}
