/*
 * Promo event reporter whose placement id is always "manual".
 */
package app.talbevio;

import app.promo2.PromoEventReporter;

public final class TalbeVioType extends PromoEventReporter {
    @Override
    public final String getPlacementId() {
        return "manual";
    }
}
