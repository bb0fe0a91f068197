/*
 * An AdProcessorSelector that forwards its constructor arguments unchanged to the parent and
 * reports HYBRID_MEDIATION_01 as its mediation type.
 */
package ads.adapter;

import ad.bid.NotificationTrackerKt;
import ad.selection.AdProcessorSelector;
import ad.selection.BidResolver;
import ads.mediation.HybridMediationType;
import ads.mediation.MediationType;
import storage.AdPlacementConfig;

public final class HybridMediationConfig extends AdProcessorSelector {
    public final HybridMediationType hybridType = MediationType.HYBRID_MEDIATION_01;

    public HybridMediationConfig(AdPlacementConfig handler1, AdPlacementConfig handler2, int i, BidResolver delegate, NotificationTrackerKt Impl) {
        super(handler1, handler2, i, delegate, Impl);
    }

    @Override
    public final MediationType getMediationType() {
        // The final HybridMediationType field holds a MediationType constant, so casting it back
        // cannot fail.
        return (MediationType) this.hybridType;
    }
}
