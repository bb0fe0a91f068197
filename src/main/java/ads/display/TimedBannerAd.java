/*
 * Base for banner adapters that have a start delay and an end delay, given in seconds and kept in
 * milliseconds. NavidadDisplayController compares these delays with its timer's elapsed time to
 * choose the ad's phase and the next timer delay. Both show modes return NORMAL for any activity
 * here, and subclasses supply the view.
 */
package ads.display;

import ad.adapter.callback.AbstractAdAdapter;

import ads.navidad.loaders.AppServices;

import app.async.AdConfig2;

import app.navidad.events.AdEventTracker;

import android.app.Activity;
import android.view.View;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ads.format.AdShowMode;

public abstract class TimedBannerAd extends AbstractAdAdapter implements ActivityDisplayStrategy {

    public final long startDelayMillis;
    public final long endDelayMillis;
    public final AtomicInteger displayCount = new AtomicInteger(0);

    public TimedBannerAd(
            String adProviderId,
            String parentProviderId,
            boolean isEnabled,
            int priority,
            int startDelaySec,
            int endDelaySec,
            List list,
            AppServices services,
            AdConfig2 adConfig,
            AdEventTracker tracker,
            double extra) {

        super(adProviderId, parentProviderId, isEnabled, priority, list,
                services, adConfig, tracker, extra);

        TimeUnit unit = TimeUnit.SECONDS;
        // 30 seconds becomes 30000 ms; both values are final, so they stay fixed for the adapter's
        // life.
        startDelayMillis = unit.toMillis(startDelaySec);
        endDelayMillis = unit.toMillis(endDelaySec);

        // Turns autoRefresh off in the adapter settings as each instance is built.
        getAdapterSettings().autoRefresh = false;
    }

    @Override
    public AdShowMode getShowMode(Activity act) {
        return AdShowMode.NORMAL;
    }

    @Override
    public AdShowMode getResumeShowMode(Activity act) {
        return AdShowMode.NORMAL;
    }

    public abstract View createView();
}
