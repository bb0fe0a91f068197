/*
 * Carries one of two deferred jobs, chosen by the action code, along with a target, a payload and
 * a flag. Action 0 parses a JSON ad schedule string, starts it on the player's controller with cue
 * points off, and copies the controller's tracker to the player. Action 1 passes the adapter's
 * state to its callbacks and handles the hbRequestReported report once. It also resets the adapter
 * when the flag is set.
 */
package app.ads3;


import ad.selection.SelectionState2;

import ad.adapter.callback.AbstractAdAdapter;
import app.json.AdScheduleJsonAdapter;
import app.navidad.events.AdEventTracker;
import ads.NavidadAdEvent;
import ads.telemetry.AdEventJson;

import ads.format.AdFormat;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class AdsWorkRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Object payload;
    public final boolean flag;

    public AdsWorkRunnable(int action, Object target, boolean flag, Object payload) {
        super();
        this.action = action;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch(this.action) {
            case 0:
                boolean saveAutoplay = this.flag;
                Object plugin = this.target;

                try {
                    ArrayList adBreaks;
                    if((String)this.payload == null) {
                        adBreaks = null;
                    } else {
                        // A parse failure is caught below and printed; no break is started, and
                        // the player's tracker is left as it was.
                        adBreaks = AdScheduleJsonAdapter.scheduleFromJsonArray(new JSONArray((String)this.payload));
                    }

                    ((RequestBuilder)plugin).adsController.startAdBreak(adBreaks, false, saveAutoplay);
                    ((RequestBuilder)plugin).adTracker = ((RequestBuilder)plugin).adsController.adTracker;
                } catch(JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                break;
            case 1:
                AbstractAdAdapter adapter = (AbstractAdAdapter)this.target;
                AdEventTracker state = adapter.getAdapterState();
                // Passes the adapter's current flags back to its callbacks, with the last argument
                // fixed to true.
                adapter.getCallbacks().updateState(state.adLoadedReported, state.hbLoadedReported, state.requestSent, state.initialized, true);
                // hbRequestReported is set before anything is reported, so a later run for the
                // same adapter skips this block. When adLoader is null, nothing is reported, but
                // the flag is still set.
                if(!state.hbRequestReported) {
                    boolean loaded = true;
                    state.hbRequestReported = true;
                    if(state.adLoader != null) {
                        SelectionState2 selection = adapter.adResponse;
                        boolean isBanner = selection.getAdUnit().getType().equals(AdFormat.BANNER);
                        Boolean fallbackAdLoaded = (Boolean)this.payload;
                        // Banner and MREC units skip the analytics event but still notify the
                        // loader below.
                        if(!isBanner && !selection.getAdUnit().getType().equals(AdFormat.MREC)) {
                            Long timeoutMs = selection.getTimeoutMs();
                            Long timestamp = selection.getTimestamp();
                            // For example, a start of 1000 and a finish of 1450 give a duration of
                            // 450, in the same unit as the timestamps.
                            Long duration = selection.getFinishedAt() - selection.getStartedAt();
                            state.eventSource.analytics.handleEvent(new NavidadAdEvent(selection.getAdUnit(), adapter.adProviderId, timeoutMs, selection.getPosition(), selection.getPlacement(), timestamp, duration, AdEventJson.getInstance(), fallbackAdLoaded));
                        }

                        // loaded stays true only when fallbackAdLoaded is exactly TRUE; null and
                        // false both report false.
                        if(fallbackAdLoaded == null || !fallbackAdLoaded.booleanValue()) {
                            loaded = false;
                        }

                        state.adLoader.onFlag(adapter, loaded);
                    }
                }

                // The reset comes after reporting, so everything above works on the state as it
                // was before the reset.
                if(this.flag) {
                    adapter.resetState();
                }
                break;
            // The default case (androidx.work Processor internals, which nothing here creates) deleted.
        }
    }
}
