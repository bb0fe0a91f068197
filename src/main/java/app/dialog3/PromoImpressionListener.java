/*
 * Each time the promo dialog shows, reads a stored impression tracker URL from the owner's legacy
 * preferences. When one is present, it hands a task carrying that URL to the default executor.
 */
package app.dialog3;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import ads3.AdPreferences;
import ads3.DispatchExecutors;
import app.main.PuzzleProgressListener;

public final class PromoImpressionListener implements DialogInterface.OnShowListener {

    public final PuzzleProgressListener owner;

    /**
     * Constructor
     *
     * @param owner Owner of the promo dialog
     */
    public PromoImpressionListener(PuzzleProgressListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        SharedPreferences prefs = AdPreferences.getLegacyPreferences(
                owner.main.getApplicationContext());

        String impressionTrackerUrl = prefs.getString("promoVideoImpressionUrl", null);
        // A missing key yields null, and then no task is queued.
        if (impressionTrackerUrl != null) {
            DispatchExecutors.defaultExecutor
                             .execute(new androidx.window.area.b_2(impressionTrackerUrl, 27));
        }
    }
}
