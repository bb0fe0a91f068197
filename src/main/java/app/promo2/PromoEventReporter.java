/*
 * Sends "promo-main" analytics events through the shared Analytics from ComponentHolder, which is
 * cast to TrackerManager, so any other implementation throws ClassCastException. Subclasses supply
 * the placement id attached to each event. reportCreativeClick sends one creative's JSON, and
 * reportShowReady sends the whole NewsData JSON.
 */
package app.promo2;

import app.analytics.Analytics;
import app.analytics.TrackerManager;
import app.analytics2.AnalyticsEvent;
import app.services2.ComponentHolder;
import com.google.android.gms.internal.atv_ads_framework.s0_2;

public abstract class PromoEventReporter {
    public PromoState state;

    public abstract String getPlacementId();

    public void reportCreativeClick(s0_2 data, PromoCreativeHandler item, boolean clicked) {
        Analytics analytics = ComponentHolder.getAnalytics();
        // The click outcome is sent as a number: 1 when clicked, 0 otherwise.
        long flag = clicked ? 1L : 0L;
        AnalyticsEvent event = new AnalyticsEvent(
                "promo-main",
                "creative-click",
                System.currentTimeMillis(),
                null, false, null,
                item.creative.toJson().toString(),
                null, null, null,
                flag, getPlacementId(), false
        );
        ((TrackerManager) analytics).sendEvent(event);
    }

    public final void reportShowReady(NewsData data) {
        Analytics analytics = ComponentHolder.getAnalytics();
        String jsonStr = data.toJson().toString();
        // Unlike the click event, this one leaves the numeric field null and passes true in the
        // last argument.
        AnalyticsEvent event = new AnalyticsEvent(
                "promo-main",
                "show-ready",
                System.currentTimeMillis(),
                null, false, null,
                jsonStr, null, null, null,
                null,
                getPlacementId(),
                true
        );
        ((TrackerManager) analytics).sendEvent(event);
    }
}
