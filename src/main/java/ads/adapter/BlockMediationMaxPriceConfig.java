/*
 * A BlockMediationSelector that passes all its constructor arguments to the parent unchanged and
 * reports BLOCK_MEDIATION_MAX_PRICE_01 as its mediation type.
 */
package ads.adapter;

import ad.bid.NotificationTrackerKt;
import ad.selection.BlockMediationSelector;
import ads.mediation.BlockMediationType;
import ads.mediation.MediationType;
import storage.AdPlacementConfig;
import java.util.List;

public final class BlockMediationMaxPriceConfig extends BlockMediationSelector {
    public final BlockMediationType priceType = MediationType.BLOCK_MEDIATION_MAX_PRICE_01;

    public BlockMediationMaxPriceConfig(int i, List list, AdPlacementConfig adPlacementConfig, AdPlacementConfig adPlacementConfig2, NotificationTrackerKt notificationTrackerKt) {
        super(i, list, adPlacementConfig, adPlacementConfig2, notificationTrackerKt);
    }

    @Override
    public final MediationType getMediationType() {
        // The field is typed BlockMediationType, so it is cast back to MediationType. The final
        // field holds a MediationType constant, so the cast holds.
        return (MediationType) this.priceType;
    }
}
