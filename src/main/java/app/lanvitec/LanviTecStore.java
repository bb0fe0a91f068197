package app.lanvitec;

import app.promo2.PromoEventReporter;

/**
 * Reports the cross-promo pipeline's events under the fixed placement id "lanviTec".
 */
public final class LanviTecStore extends PromoEventReporter {
    @Override
    public final String getPlacementId() {
        return "lanviTec";
    }
}
