/*
 * Loads the promo button setup: start fetches preferences, and parse turns the "pc" then "gC" JSON
 * into news data, a precache manager and a dispatcher of button handlers, then publishes a
 * TalbeVioContext and queues two network tasks. Open count, last shown position and button
 * impressions persist in SharedPreferences; reset(true) and a reload drop the first two. start
 * must run before any call that reads preferences.
 */
package app.talbevio;

import ads3.AdPreferences;
import ads3.DispatchExecutors;

import app.media.MediaSaver;
import app.json.io.Worker;
import app.lifecycle2.TaskRunnable;
import app.player.event.RequestDispatcher;
import app.promo2.AbstractPromoLoader;
import app.promo2.NewsData;
import app.promo2.NewsGridController;
import app.promo2.PrecacheManager;
import app.promo2.PromoCreativeData;
import app.promo2.PromoTask;

import android.content.SharedPreferences;

import com.google.android.gms.internal.atv_ads_framework.s0_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class TalbeVioManager extends AbstractPromoLoader {
    /**
     * Null until start assigns it.
     */
    public SharedPreferences preferences;
    /**
     * Copied from the stored set on a first parse and emptied on a reload; it is not written back
     * here.
     */
    public HashSet buttonImpressions;

    @Override
    public final void reset(boolean clearStored) {
        // The stored count and position are removed; the stored button impressions are kept.
        if (clearStored) {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.remove("TalbeVioManager.Context.OpenCount");
            editor.remove("TalbeVioManager.Context.LastNextShownCreative.Position");
            editor.apply();
        }
        // After the base reset, the grid controller's showButton is called with null.
        super.reset(clearStored);
        ((NewsGridController) this.callback.delegate).showButton(null, false);
    }

    @Override
    public final void start(MediaSaver mediaSaver) {
        // Preferences are assigned before the base start runs.
        this.preferences = AdPreferences.getLegacyPreferences(this.context);
        super.start(mediaSaver);
    }

    @Override
    public final void parse(JSONObject json, boolean reload) {
        TalbeVioManager talbeVioManager;
        NewsData newsData;
        HashSet hashSet;
        // Parses only on reload or when no request exists yet; otherwise the call leaves the
        // current context untouched.
        if (reload || this.currentRequest == null) {
            JSONObject configJson = json.optJSONObject("pc");
            // A missing "pc" gives no data silently, while a missing "gC" also reports
            // "data-missing"; either way the manager resets below.
            if (configJson != null) {
                JSONObject dataJson = configJson.optJSONObject("gC");
                if (dataJson != null) {
                    talbeVioManager = this;
                    newsData = talbeVioManager.creativeStore.parseData(dataJson);
                } else {
                    talbeVioManager = this;
                    talbeVioManager.reportError("data-missing");
                    newsData = null;
                }
            } else {
                talbeVioManager = this;
                newsData = null;
            }
            if (newsData == null) {
                // reset(false) keeps the stored count and position.
                talbeVioManager.reset(false);
                return;
            }
            if (reload) {
                // On reload the stored count and position are removed first, so the new context
                // keeps both at 0.
                SharedPreferences.Editor editor = talbeVioManager.preferences.edit();
                editor.remove("TalbeVioManager.Context.OpenCount");
                editor.remove("TalbeVioManager.Context.LastNextShownCreative.Position");
                editor.apply();
            }
            // Continues only when the inherited hasInvalidCreatives returns true; otherwise the
            // manager resets without clearing storage.
            if (!hasInvalidCreatives(newsData)) {
                talbeVioManager.reset(false);
                return;
            }
            PrecacheManager precacheManager = new PrecacheManager();
            precacheManager.newsData = newsData;
            precacheManager.resolver = talbeVioManager.workerPool;
            precacheManager.placement = talbeVioManager.cachePath;
            precacheManager.buildItems();
            // The dispatcher's fields are reused here: cacheMap holds the data, waitingMap the
            // worker pool, queue the cache path, and network the button handlers.
            RequestDispatcher requestDispatcher = new RequestDispatcher();
            requestDispatcher.cacheMap = newsData;
            // The cast requires the listener to be a TalbeVioType.
            TalbeVioType talbeVioType = (TalbeVioType) talbeVioManager.listener;
            requestDispatcher.waitingMap = talbeVioManager.workerPool;
            requestDispatcher.queue = talbeVioManager.cachePath;
            // Capacity is the creative count, but the list can be shorter: with three creatives
            // and one app installed, it gets two handlers.
            requestDispatcher.network = new ArrayList(((NewsData) requestDispatcher.cacheMap).creatives.size());
            for (int i = 0; i < ((NewsData) requestDispatcher.cacheMap).creatives.size(); i++) {
                PromoCreativeData promoCreativeData = (PromoCreativeData) ((NewsData) requestDispatcher.cacheMap).creatives.get(i);
                TalbeVioButtonHandler buttonHandler;
                // Only creatives whose app is not installed get a button handler. Those creatives
                // must be TalbeVioCreativeData or the cast throws.
                if (promoCreativeData.isAppInstalled()) {
                    buttonHandler = null;
                } else {
                    TalbeVioCreativeData creativeData = (TalbeVioCreativeData) promoCreativeData;
                    Worker worker = (Worker) requestDispatcher.waitingMap;
                    String placement = (String) requestDispatcher.queue;
                    buttonHandler = new TalbeVioButtonHandler();
                    buttonHandler.creativeData = creativeData;
                    // requestImage gives the cache entry whose ready and done flags the handler
                    // reads later.
                    buttonHandler.loadState = worker.requestImage(creativeData.buttonImageUrl, placement);
                }
                if (buttonHandler != null) {
                    ((ArrayList) requestDispatcher.network).add(buttonHandler);
                }
            }
            TalbeVioContext talbeVioContext = new TalbeVioContext(newsData, precacheManager);
            talbeVioContext.creatives = requestDispatcher;
            // A reload keeps the impressions set object but clears it; a first load restores
            // count, position and impressions from preferences.
            if (reload) {
                hashSet = talbeVioManager.buttonImpressions;
            } else {
                talbeVioContext.openCount = talbeVioManager.preferences.getInt("TalbeVioManager.Context.OpenCount", 0);
                talbeVioContext.lastNextShownPosition = talbeVioManager.preferences.getInt("TalbeVioManager.Context.LastNextShownCreative.Position", 0);
                // The stored set is copied so the instance from preferences is never modified;
                // when it is absent, an empty set is used.
                Set stringSet = talbeVioManager.preferences.getStringSet("TalbeVioManager.ButtonImpressions", new HashSet(5));
                talbeVioManager.buttonImpressions = new HashSet(stringSet);
                hashSet = null;
            }
            if (hashSet != null) {
                hashSet.clear();
            }
            // currentRequest is set before notifyReady, so a later parse without reload returns at
            // the first check.
            talbeVioManager.currentRequest = talbeVioContext;
            talbeVioManager.notifyReady(talbeVioContext, false);
            newsData.toString();
            s0_2 request = talbeVioManager.currentRequest;
            Executor executor = DispatchExecutors.networkExecutor;
            // Both tasks get the same request and run on the network executor.
            executor.execute(new PromoTask(talbeVioManager, request, 0));
            executor.execute(new TaskRunnable(3, talbeVioManager, request));
        }
    }

    @Override
    public final void applyCreatives(s0_2 request) {
        super.applyCreatives(request);
        // Unlike reset, which passes null, this passes an empty string, and only once loaded is
        // true.
        if (this.loaded) {
            ((NewsGridController) this.callback.delegate).showButton("", false);
        }
    }

    /** The last shown creative's position, under the name the promo news's resume keeps the carousel's item by. */
    public final void restoreItem(TalbeVioContext talbeVioContext, int position) {
        setLastNextShownPosition(talbeVioContext, position);
    }

    /** The last shown creative's position, under the name the promo click handler calls. */
    public final void updateLastShownPosition(TalbeVioContext talbeVioContext, int position) {
        setLastNextShownPosition(talbeVioContext, position);
    }

    /**
     * Negative positions throw IllegalStateException and change nothing; an unchanged position
     * writes nothing; otherwise the context is updated and the value stored with apply. E.g. with
     * last position 2, position 2 does nothing and 3 stores 3.
     */
    public final void setLastNextShownPosition(TalbeVioContext talbeVioContext, int position) {
        int valid;
        if (position >= 0) {
            valid = 1;
        } else {
            valid = 0;
        }
        if (valid != 0) {
            if (talbeVioContext.lastNextShownPosition == position) {
                return;
            }
            talbeVioContext.lastNextShownPosition = position;
            this.preferences.edit().putInt("TalbeVioManager.Context.LastNextShownCreative.Position", position).apply();
            return;
        }
        throw new IllegalStateException("lastNextShownCreativePosition must be >= 0");
    }
}
