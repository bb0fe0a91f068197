/*
 * Reports promo events under the placement id "auto".
 */
package app.ads8;

import app.promo2.PromoEventReporter;

public final class AutoPlacement extends PromoEventReporter {
    @Override // app.promo2.PromoEventReporter
    public final String getPlacementId() {
        return "auto";
    }
}
