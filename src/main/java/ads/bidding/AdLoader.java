package ads.bidding;

import android.app.Activity;

import adunit.AdRequest;
import adunit.AdUnitLoader;

/**
 * One processor of an ad unit's mediation: the blocks and selectors load it, complete the winner
 * and cancel the others. Its type is one of {@link Processor}.
 */
public interface AdLoader {
    int getType();

    int load(AdRequest request, AdUnitLoader adUnitLoader, Activity activity, int index);

    void complete();

    void cancel();

    /** The processor types, one a client type of AdapterConfigs. */
    final class Processor {
        public static final int DEFAULT = 1;
        public static final int BIDDING = 2;
        public static final int RTB = 3;
        public static final int HYBRID_BIDDING = 4;
        public static final int HEADER_BIDDING = 5;
        public static final int MULTILOAD = 6;

        private Processor() {
        }
    }
}
