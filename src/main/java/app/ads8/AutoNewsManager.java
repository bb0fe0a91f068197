/*
 * Loads one automatically shown news promo and decides when it may be offered. start reads the
 * last-shown session and time from legacy preferences. parse reads the "pc" config, builds
 * NewsData and a PrecacheManager, wraps both in a new s0_2 stored as currentRequest, and hands it
 * to a PromoTask on the network executor. applyCreatives then either notifies the request at once
 * or holds it in shownItem, depending on the session rules. updateLoadingState tracks the loading
 * flag for currentRequest only, and reset clears the held request and, when asked, the stored show
 * history.
 */
package app.ads8;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media.MediaSaver;

import app.promo2.AbstractPromoLoader;
import app.promo2.NewsData;
import app.promo2.NewsGridController;
import app.promo2.PromoRenderer;
import app.promo2.PrecacheManager;
import app.promo2.PromoTask;

import app.session2.SessionManager2;

import app.analytics.TrackerManager;

import app.connectivity.AnalyticsEvent;

import app.services2.ComponentHolder;

import ads3.AdPreferences;
import ads3.DispatchExecutors;

import com.google.android.gms.internal.atv_ads_framework.s0_2;

import java.util.Date;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public final class AutoNewsManager extends AbstractPromoLoader {
    
    /**
     * Set in start, and parse and reset(true) read and write through it, so both rely on start
     * having run first.
     */
    public SharedPreferences prefs;
    /**
     * Comes from "uCSC" in the "pc" object and is true when that key is absent; when "pc" itself
     * is absent the previous value stays.
     */
    public boolean cscEnabled;
    /**
     * The epoch (time 0) and session id 1 are the defaults when nothing is stored, and reset(true)
     * restores them.
     */
    public Date lastShownTime;
    public int lastShownSessionId;
    /**
     * The last state passed through updateLoadingState, kept so that repeated calls with the same
     * value are dropped.
     */
    public boolean wasLoading;

    /** The already-shown checks, as closing a news reads them: with them on, a closed news is not offered again. */
    public final boolean getAnimationDisabled() {
        return cscEnabled;
    }
    /**
     * The request applyCreatives keeps back instead of notifying; null when none is held.
     */
    public s0_2 shownItem;
    
    @Override // app.promo2.AbstractPromoLoader
    public final void start(@NonNull MediaSaver listener) {
        Context context = this.context;
        SharedPreferences prefs = AdPreferences.getLegacyPreferences(context);
        this.prefs = prefs;
        this.lastShownSessionId = prefs.getInt("AutoNewsManager.News.LastShownSessionId", 1);
        this.lastShownTime = new Date(this.prefs.getLong("AutoNewsManager.News.LastShownTime", new Date(0L).getTime()));
        // Called before super.start, for whatever request is current at that moment.
        updateLoadingState(currentRequest, true);
        super.start(listener);
    }
    
    @Override // app.promo2.AbstractPromoLoader
    public final void reset(boolean resetImmediately) {
        // true wipes the show history both in memory and in preferences; false keeps it, which is
        // how parse drops a request without forgetting that news was already shown.
        if (resetImmediately) {
            this.lastShownSessionId = 1;
            this.lastShownTime = new Date(0L);
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.remove("AutoNewsManager.News.Shown");
            edit.remove("AutoNewsManager.News.LastShownSessionId");
            edit.remove("AutoNewsManager.News.LastShownTime");
            edit.apply();
        }
        super.reset(resetImmediately);
        this.shownItem = null;
        updateLoadingState(currentRequest, false);
    }

    @Override // app.promo2.AbstractPromoLoader
    public final void parse(@NonNull JSONObject root, boolean isCached) {
        JSONObject pc = root.optJSONObject("pc");
        if (pc != null) {
            this.cscEnabled = pc.optBoolean("uCSC", true);
        }
        // Only a cached payload, or a call with no request in flight, is processed; a fresh
        // payload that arrives while a request exists is ignored.
        if (isCached || this.currentRequest == null) {
            // With the already-shown checks on and the Shown flag stored, a cached payload clears
            // the flag and goes on, while a fresh one is reported as "already-shown" and dropped.
            if (this.cscEnabled && this.prefs.getBoolean("AutoNewsManager.News.Shown", false)) {
                if (isCached) {
                    SharedPreferences.Editor edit = this.prefs.edit();
                    edit.remove("AutoNewsManager.News.Shown");
                    edit.apply();
                } else {
                    ((AutoPlacement) this.listener).getClass();
                    ((TrackerManager) ComponentHolder.getAnalytics()).sendSnapshot(new AnalyticsEvent("promo-main", "already-shown", null, null, "auto", false));
                    reset(false);
                    return;
                }
            }
            JSONObject optJSONObject = root.optJSONObject("pc");
            NewsData newsData = null;
            if (optJSONObject != null) {
                JSONObject optJSONObject2 = optJSONObject.optJSONObject("nC");
                if (optJSONObject2 == null) {
                    // A "pc" without "nC" is reported; a missing "pc" leads to the same reset
                    // below without a report.
                    reportError("data-missing");
                } else {
                    newsData = this.creativeStore.parseData(optJSONObject2);
                }
            }
            if (newsData == null) {
                reset(false);
                return;
            }
            // Goes on only when hasInvalidCreatives returns true.
            if (!hasInvalidCreatives(newsData)) {
                reset(false);
                return;
            }
            // Built from the news data, the worker pool and the cache path, and buildItems runs
            // before the request wraps it.
            PrecacheManager precacheManager = new PrecacheManager();
            precacheManager.newsData = newsData;
            precacheManager.resolver = this.workerPool;
            precacheManager.placement = this.cachePath;
            precacheManager.buildItems();

            // currentRequest is assigned inside the call, so the updateLoadingState call just
            // after sees the same object and sets the flag.
            notifyReady(this.currentRequest = new s0_2(newsData, precacheManager), false);
            updateLoadingState(this.currentRequest, true);
            newsData.toString();
            s0_2 request = this.currentRequest;
            DispatchExecutors.networkExecutor.execute(new PromoTask(this, request, 0));
        }
    }
    
    @Override // app.promo2.AbstractPromoLoader
    public final void handleResponse(@NonNull s0_2 request) {
        // Cleared before the superclass handling runs, so updateLoadingState compares against
        // currentRequest as it is on entry.
        updateLoadingState(request, false);
        super.handleResponse(request);
    }
    
    @Override // app.promo2.AbstractPromoLoader
    public final void applyCreatives(@NonNull s0_2 request) {
        this.listener.reportShowReady((NewsData) request.c_3);
        // The long session id is narrowed to int so it can be compared with lastShownSessionId.
        int sessionId = (int) ((SessionManager2) ComponentHolder.getPerformanceTracker()).getSessionId();
        boolean firstSession = ((SessionManager2) ComponentHolder.getPerformanceTracker()).isFirstSession();
        // Reads as (checks off and not the first session) or (a session other than the last
        // shown). Example: with checks on and lastShownSessionId 5, session 5 holds the request
        // and session 6 notifies it.
        if (!this.cscEnabled && !firstSession || sessionId != this.lastShownSessionId) {
            this.shownItem = null;
            notifyReady(request, true);
        } else {
            this.shownItem = request;
        }
    }
    
    public final void updateLoadingState(@Nullable s0_2 request, boolean isLoading) {
        // Ignores calls for any request other than currentRequest, and calls that would not change
        // wasLoading.
        if (request != this.currentRequest || isLoading == this.wasLoading) {
            return;
        }
        this.wasLoading = isLoading;
        MediaSaver callback = this.callback;
        if (callback != null) {
            PromoRenderer gridListener = ((NewsGridController) callback.delegate).getListener();
        }
    }
}
