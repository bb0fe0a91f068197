/*
 * Runs one deferred action chosen by an integer kind, and PlaylistCallbackBridge hands it to a
 * Handler so it runs on that handler's thread. The payload and target are cast to whatever the
 * chosen branch expects, so a kind paired with the wrong object types fails with a
 * ClassCastException only when run() executes. Most branches add a JavaScript interface, web view
 * client or user agent to a player web view, or evaluate a script. The others publish parsed cues
 * to live data, send impression pings, forward ad filter and load errors, add lifecycle observers,
 * retime an ad refresh timer or refresh stored promo state.
 */
package app.helpers;

import android.webkit.WebViewClient;
import app.web.PlayerWebView;

import app.ad.listener.BaseAdController;

import ad.adapter.callback.AbstractAdAdapter;
import ad.adapter.callback.AdInfo;
import ad.selection.SelectionState2;

import ads.NavidadAdEvent;
import ads.bidding.AdUnitHolder;
import ad.adapter.callback.AdEventListener;
import ads.display3.DisplayStrategyHolder;
import ads.display.NavidadDisplayController;
import ads.display.TimedBannerAd;
import ads.display3.AdUnitController;
import ads.cache.BestRankCache;
import app.adconfig.AnalyticsEventForwarder;
import storage.AdPlacementConfig;

import adresults.AdResultHolder;
import ads.telemetry.AdEventJson;
import ads.viewmodel.PlayerViewModel2;

import app.ads.timer.AdRefreshTimer;
import app.ads3.AdEventHub;
import app.ads3.AdsController;
import app.ads5.AdLifecycleListener;
import app.ads5.AdsEventBinder;
import app.analytics.Analytics;
import app.analytics.TrackerManager;
import app.animation.DispatchRunnable;
import app.animation.KeyframeList;
import app.config2.ScreenController;
import app.cues.CueInfo;
import app.food.rewards.FoodOfferReward;
import app.food.rewards.FoodRewardHandler;
import app.jsbridge.ProviderBridge;
import app.main.PuzzleProgressListener;
import app.mraid.ScriptCommand;
import app.navidad.events.AdEventTracker;
import app.promo2.AbstractPromoLoader;
import app.promo2.PrecacheManager;
import app.promo2.PromoCreativeHandler;
import app.promo2.PromoState;
import app.registry.WebCueBridge;
import app.registry.WebPlayerBridge;
import app.rewards.RewardEvent;
import app.roulette.view.BaseSliceView;
import app.screen3.OrientationLock;
import app.screen3.SystemUiHider;
import app.services2.ComponentHolder;
import app.regex.TvSignalUtils;

import flow.AdError2;

import com.google.android.gms.internal.atv_ads_framework.s0_2;
import com.ixtenix.felis.ixbenia.data.GWOfferData;
import com.ixtenix.felis.ixbenia.utils.GWImpression;
import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.gingersbirthday.food.FoodState;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.talkingfriends.view.roulette.RouletteAction;
import com.ixtenix.talkingfriends.view.roulette.view.RouletteView;

import player.javascript.events.JsEventHandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that performs one of several small tasks, chosen by {@code type},
 * on the given payload and target.
 */
public final class CallbackTask implements Runnable {

    /**
     * Selects the branch in run(); a kind with no matching case does nothing.
     */
    public final int type;
    /**
     * Its runtime type depends on type; each case casts it to the class it needs.
     */
    public final Object payload;
    public final Object target;

    /**
     * General form that takes the kind first, then the payload, then the target.
     */
    public CallbackTask(int type, Object payload, Object target) {
        this.type = type;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Web-view form with a different argument order: the web view becomes the target and the kind
     * comes last.
     */
    public CallbackTask(PlayerWebView webView, Object payload, int type) {
        this.type = type;
        this.target = webView;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Kind 0 exposes the playlist callback bridge to page scripts as
                // SDKPlaylistItemCallbackController. PlaylistCallbackBridge posts this kind from
                // its constructor.
                PlaylistCallbackBridge playlistCallbackBridge = (PlaylistCallbackBridge) payload;
                // getClass() throws a NullPointerException here when payload is null, so nothing
                // is added to the web view.
                playlistCallbackBridge.getClass();
                ((PlayerWebView) target).addJavascriptInterface(playlistCallbackBridge, "SDKPlaylistItemCallbackController");
                break;
            case 1:
                ((ScriptRunner) payload).webView.evaluateJavascript((String) target, null);
                break;
            case 2:
                WebPlayerBridge webPlayerBridge = (WebPlayerBridge) payload;
                webPlayerBridge.getClass();
                ((PlayerWebView) target).addJavascriptInterface(webPlayerBridge, "InitializationHandler");
                break;
            case 3:
                WebCueBridge cueBridge = (WebCueBridge) payload;
                ((PlayerWebView) target).addJavascriptInterface(cueBridge, "WebResultHandler");
                break;
            case 4:
                // Kind 4 parses the target JSON array of cues once for each buffered listener,
                // converts percentage offsets and publishes the resulting list to that listener's
                // cues live data.
                for (PlayerViewModel2 listener : (HashSet<PlayerViewModel2>) ((WebCueBridge) payload).bufferedCues) {
                    String tracksData = (String) target;
                    ArrayList tracks = null;
                    // A null target leaves tracks null, so each listener receives an empty list.
                    if (tracksData != null) {
                        JSONArray array = null;
                        try {
                            array = new JSONArray(tracksData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (array != null) {
                            tracks = new ArrayList();
                            for (int i = 0; i < array.length(); i++) {
                                try {
                                    // An element that is not a JSON object throws a JSONException,
                                    // which is caught below. That element is skipped and the loop
                                    // continues with the next index.
                                    JSONObject cueJson = array.getJSONObject(i);
                                    CueInfo cue;
                                    if (cueJson == null) {
                                        cue = null;
                                    } else {
                                        String cueBegin = cueJson.optString("begin");
                                        String cueEnd = null;
                                        // end stays null when the key is absent, and text and
                                        // cueType default to null, so only cues that carry those
                                        // fields get values.
                                        if (cueJson.has("end")) {
                                            cueEnd = cueJson.optString("end");
                                        }
                                        String cueText = cueJson.optString("text", null);
                                        String cueKind = cueJson.optString("cueType", null);
                                        cue = new CueInfo(cueBegin, cueEnd, cueText, cueKind);
                                    }
                                    tracks.add(cue);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    PlayerViewModel2 webPlayerListener = listener;
                    Double totalDuration = (Double) webPlayerListener.duration.getValue();
                    // With no known duration every percentage offset resolves to 0.0.
                    double duration = totalDuration != null ? totalDuration.doubleValue() : 0.0d;
                    MutableLiveData duration2 = webPlayerListener.cues;
                    // Edits a copy, so the parsed list is never changed while its percentage cues
                    // are replaced.
                    ArrayList tempList = tracks != null ? new ArrayList(tracks) : new ArrayList();
                    // Percentage offsets are converted to absolute times using the media duration
                    for (int i2 = 0; i2 < tempList.size(); i2++) {
                        CueInfo tempCue = (CueInfo) tempList.get(i2);
                        if (tempCue.begin.contains("%")) {
                            // For example, begin "25%" with a duration of 120.0 gives 25 × 120 /
                            // 100 = 30.0, stored as "30.0", and end "50%" becomes "60.0". An end
                            // without "%" is kept as it is. A begin that is not numeric apart from
                            // "%" throws a NumberFormatException out of run().
                            double duration3 = (Double.parseDouble(tempCue.begin.replace("%", "")) * duration) / 100.0d;
                            String end = tempCue.end;
                            if (end != null && end.contains("%")) {
                                end = String.valueOf((Double.parseDouble(end.replace("%", "")) * duration) / 100.0d);
                            }
                            String text = tempCue.text;
                            String cueType = tempCue.cueType;
                            tempList.set(i2, new CueInfo(String.valueOf(duration3), end, text, cueType));
                        }
                    }
                    // MutableLiveData.setValue must be called on the main thread, so this kind has
                    // to run there.
                    duration2.setValue(tempList);
                }
                break;
            case 5:
                ((KeyframeList) payload).getClass();
                // Kind 5 pings the single offer's impression URL with no impression list.
                KeyframeList.sendPing(((GWOfferData) target).getImpUrl(), null);
                break;
            case 6:
                KeyframeList newsPageManager = (KeyframeList) payload;
                String str = (String) target;
                ArrayList arrayList3;
                // Copies and clears the queued offers inside one synchronized block, so another
                // thread that synchronizes on the same list cannot add an entry between the copy
                // and the clear.
                synchronized (newsPageManager.keyframes) {
                    ArrayList arrayList2 = newsPageManager.keyframes;
                    arrayList3 = new ArrayList(arrayList2);
                    newsPageManager.keyframes.clear();
                }
                // An empty batch sends no ping.
                if (arrayList3.size() > 0) {
                    ArrayList offers = new ArrayList();
                    Iterator it2 = arrayList3.iterator();
                    while (it2.hasNext()) {
                        GWOfferData offer = (GWOfferData) it2.next();
                        String s = offer.getSignature();
                        String requestId = offer.getPayload();
                        String id = offer.getId();
                        // Each queued offer becomes an impression with its signature, payload, id
                        // and grid row and column. The whole batch goes out in one ping to the
                        // target URL.
                        offers.add(new GWImpression(s, requestId, id, offer.getRowIdx(), offer.getColIdx()));
                    }
                    KeyframeList.sendPing(str, offers);
                }
                break;
            case 7:
                applyPlaybackOffset();
                break;
            case 8:
                JsEventHandler bridge = (JsEventHandler) payload;
                ((PlayerWebView) target).addJavascriptInterface((Object) bridge, bridge.jsObjectName);
                break;
            case 9:
                ((PlayerWebView) target).setWebViewClient((WebViewClient) payload);
                break;
            case 10:
                ((PlayerWebView) target).getSettings().setUserAgentString(TvSignalUtils.getUserAgent((Context) payload));
                break;
            case 11:
                ((app.dispatch.WebPlayerBridge) payload).player.providerId = (String) target;
                break;
            case 12:
                ProviderBridge providerBridge = (ProviderBridge) payload;
                providerBridge.getClass();
                ((PlayerWebView) target).addJavascriptInterface((Object) providerBridge, "activeProviderTracker");
                break;
            case 13:
                ((AdsController) target).setAdsEnabled(((AdEventHub) payload).isPaused);
                break;
            case 14:
                ((app.ads3.AdRuleJsonAdapter) target).setAdsEnabled(((AdEventHub) payload).isPaused);
                break;
            // Cases 15-18 (the JW SDK's IMA and DAI JavaScript bridges added to the player's web view, and the IMA
            // plugins applied) deleted: module internals that nothing creates, and no file holds those bridges.
            case 19:
                AdEventListener adUnitController = (AdUnitController) payload;
                adUnitController.getClass();
                // Kind 19 reports the result's adapter to the controller with the message "No
                // views were passed".
                adUnitController.onEvent(((AdResultHolder) target).adapter, "No views were passed");
                break;
            case 20:
                AdsEventBinder adsEventBinder = (AdsEventBinder) target;
                // Kind 20 wraps the binder in a new lifecycle listener and asks the screen
                // controller to remove it.
                AdLifecycleListener adsScreenObserver = new AdLifecycleListener(adsEventBinder);
                ((ScreenController) payload).removeListener(adsScreenObserver);
                break;
            case 21:
                // Kind 21 grants the food offer reward for the target id. It then logs a reward
                // event that carries resource id 2 and the food count read after the grant.
                Main main = ((PuzzleProgressListener) payload).main;
                FoodRewardHandler foodRewardService = main.foodRewardHandler;
                foodRewardService.getClass();
                String str2 = (String) target;
                foodRewardService.handleFoodOfferReward(new FoodOfferReward(str2, 2, true), true);
                Analytics foodAnalytics = ComponentHolder.getAnalytics();
                Long FOOD_RESOURCE_ID = 2L;
                Long valueOf = Long.valueOf(((FoodState) main.foodRewardHandler.foodManager.foodState).getNumber());
                ((TrackerManager) foodAnalytics).sendEvent(new RewardEvent(null, str2, FOOD_RESOURCE_ID, valueOf));
                break;
            case 22:
                // Kind 22 builds the command's script and evaluates it in the payload web view,
                // discarding the result.
                String script = ((ScriptCommand) target).buildScript();
                WebView webView = (WebView) payload;

                webView.evaluateJavascript(script, null);
                break;
            case 23:
                final AbstractAdAdapter abstractAdAdapter = (AbstractAdAdapter) payload;
                // Kind 23 reports a filtered ad once for each tracker and then always resets the
                // adapter.
                AdEventTracker abstractEventsLogger = abstractAdAdapter.getAdapterState();

                // The filtered ad is reported only once
                if (!abstractEventsLogger.filterReported) {
                    // The flag is set before the report and even when there is no loader, so a
                    // later run for the same tracker neither logs nor notifies.
                    abstractEventsLogger.filterReported = true;

                    if (abstractEventsLogger.adLoader != null) {
                        SelectionState2 adResponse = abstractAdAdapter.adResponse;
                        AnalyticsEventForwarder eventLogger = abstractEventsLogger.eventSource.analytics;
                        AdUnits adUnits = adResponse.getAdUnit();
                        Long createdAt = adResponse.getTimeoutMs();
                        AdError2 filterReason = (AdError2) target;
                        int bitIndex = filterReason.code;
                        String statusName = com.google.common.primitives.a_2.c(bitIndex);
                        Long requestId = adResponse.getTimestamp();
                        // The elapsed time is the show end time minus the show start time from the
                        // selection state.
                        Long elapsed = adResponse.getShowEndTime() - adResponse.getShowStartTime();
                        AdEventJson eventJson = AdEventJson.getInstance();
                        String adProviderId = abstractAdAdapter.adProviderId;
                        String placementId = adResponse.getPlacement();
                        int priority = adResponse.getPriority();
                        String message = filterReason.message;
                        eventLogger.handleEvent(new NavidadAdEvent(adUnits, adProviderId, createdAt, statusName, placementId, requestId, priority, elapsed, eventJson, message));
                        // The loader is notified after the analytics event, with the same status
                        // string.
                        abstractEventsLogger.adLoader.onEvent(abstractAdAdapter, com.google.common.primitives.a_2.c(bitIndex));
                    }
                }

                // Runs whether or not a report was made, so the adapter is reset on every filter
                // run.
                abstractAdAdapter.resetState();
                break;
            case 24:
                AdError2 adError = (AdError2) target;
                AbstractAdAdapter abstractAdAdapter3 = (AbstractAdAdapter) payload;
                SelectionState2 SelectionState = abstractAdAdapter3.adResponse;
                // Kind 24. A null selection state counts as not cached.
                boolean z2 = SelectionState != null && SelectionState.fromCache;
                AdEventTracker abstractEventsLogger3 = abstractAdAdapter3.getAdapterState();

                // Cached responses hand the error to a waiting load command; others report the failure once
                if (z2) {
                    // Takes the tracker lock and then the holder lock. Any other code that takes
                    // both should keep this order.
                    ReentrantLock reentrantLock = abstractEventsLogger3.lock;
                    reentrantLock.lock();

                    try {
                        AdUnitHolder loadCommand2 = abstractEventsLogger3.adUnitHolder;
                        if (loadCommand2 != null) {
                            ReentrantLock reentrantLock2 = loadCommand2.lock;
                            reentrantLock2.lock();

                            try {
                                // Only a holder in state 1 moves to state 3 with this error and
                                // signals stateChanged, so a waiting thread can see the failure. A
                                // holder in any other state is left as it is.
                                if (loadCommand2.state == 1) {
                                    int errorCode = adError.code;
                                    loadCommand2.state = 3;
                                    loadCommand2.loadFailure = adError;
                                    loadCommand2.stateChanged.signal();
                                }
                            } finally {
                                reentrantLock2.unlock();
                            }
                        }
                    } finally {
                        reentrantLock.unlock();
                    }
                } else {
                    // The flag marks the load failure as reported, so only the first uncached
                    // failure enters this block.
                    if (!abstractEventsLogger3.loadFailedReported) {
                        abstractEventsLogger3.loadFailedReported = true;
                        ReentrantLock failureLock = abstractEventsLogger3.lock;
                        failureLock.lock();
                        failureLock.unlock();
                    }

                    // Only the uncached path resets the adapter; a cached response keeps its state
                    // for the waiting load.
                    abstractAdAdapter3.resetState();
                }
                break;
            case 25:
                OrientationLock orientationLock = (OrientationLock) payload;
                orientationLock.getClass();
                ((Lifecycle) target).addObserver(orientationLock);
                break;
            case 26:
                SystemUiHider systemUIHider = (SystemUiHider) payload;
                systemUIHider.getClass();
                ((Lifecycle) target).addObserver(systemUIHider);
                break;
            case 27:
                updateGridTimestamp();
                break;
            case 28:
                ((PrecacheManager) ((s0_2) payload).d).precacheItem((PromoCreativeHandler) target, true, true);
                break;
            // The default branch (the wheel's stop through app.roulette.events.RouletteBroadcastHandler: hide its shine and layers, post DispatchRunnable 18, show the slice's popup) deleted: no kind anything creates reaches it and no file holds that class.
        }
    }

    /**
     * Reads the grid time "gts" in milliseconds from the target JSON. Zero disables the promo
     * state, clears its config and leaves preferences and listeners alone. Otherwise it saves the
     * new time, keeps the JSON as config, enables the state only when the time is later than the
     * saved one, and passes both to every listener.
     */
    private void updateGridTimestamp() {
        PromoState buildRequest = (PromoState) payload;
        JSONObject currentGridTimestamp = (JSONObject) target;
        buildRequest.getClass();
        // optLong returns 0 when "gts" is missing or not a number, so either case disables the
        // state.
        long gts = currentGridTimestamp.optLong("gts", 0);
        if (gts == 0) {
            buildRequest.config = null;
            new Date(0);
            buildRequest.enabled = false;
            return;
        }
        Date newGridTimestamp;
        try {
            newGridTimestamp = new Date(gts);
        } catch (Exception e) {
            buildRequest.config = null;
            new Date(0);
            buildRequest.enabled = false;
            return;
        }
        // With nothing saved the previous time is 0, so any positive gts counts as newer.
        Date previousGridTimestamp = new Date(buildRequest.prefs.getLong("NewsGridDataProxy.Grid.LastTime", 0));
        previousGridTimestamp.after(newGridTimestamp);
        SharedPreferences.Editor e = buildRequest.prefs.edit();
        // The new time is saved whether or not it is newer, so the next call compares against it;
        // apply() writes asynchronously. For example, a saved time of 1000 and a gts of 2000
        // enable the state, and a repeated 2000 disables it.
        e.putLong("NewsGridDataProxy.Grid.LastTime", newGridTimestamp.getTime());
        e.apply();
        buildRequest.config = currentGridTimestamp;
        buildRequest.enabled = newGridTimestamp.after(previousGridTimestamp);

        List<AbstractPromoLoader> dataUpdateListeners = new ArrayList<>();
        // Listeners are copied under the lock and called outside it, so a parse callback can add
        // or remove listeners without changing the list being iterated.
        synchronized (buildRequest.listeners) {
            dataUpdateListeners.addAll(buildRequest.listeners);
        }

        for (AbstractPromoLoader l : dataUpdateListeners) {
            l.parse(buildRequest.config, buildRequest.enabled);
        }
    }

    /**
     * Retimes the display controller's refresh timer when the adapter that was shown (target) has
     * the same provider id as the adapter found for the current display strategy. Nothing happens
     * when no strategy exists or when the ids differ.
     */
    private void applyPlaybackOffset() {
        NavidadDisplayController displayController = (NavidadDisplayController) payload;
        DisplayStrategyHolder identifiers = displayController.findAdDisplayStrategy();
        if (identifiers != null) {
            BaseAdController adContext = (BaseAdController) identifiers;
            BestRankCache adIdentifier = (BestRankCache) adContext.mapkey;
            AdPlacementConfig registry = (AdPlacementConfig) adContext.holder;
            DisplayStrategyHolder nativeAdContext = (DisplayStrategyHolder) registry.querySourcesByState(adIdentifier).adapter;
            AbstractAdAdapter displayedAdapter = (AbstractAdAdapter) (AdInfo) target;

            if (((AbstractAdAdapter) nativeAdContext).adProviderId.equals(displayedAdapter.adProviderId)) {
                // The elapsed value is 90% of the banner's end delay, truncated to a long. For
                // example, 30000 ms gives 27000.
                long adDuration = (long) (((TimedBannerAd) nativeAdContext).endDelayMillis * 0.9d);
                Objects.toString(displayController.adUnits);
                AdRefreshTimer root = displayController.timer;
                root.getElapsed();
                // Stops the timer and sets its elapsed value and scheduledAt together under the
                // timer's monitor, so other code that synchronizes on the timer never sees a
                // partial update.
                synchronized (root) {
                    root.stop();
                    root.elapsed = adDuration;
                    root.scheduledAt = System.currentTimeMillis();
                }

                // Schedules outside the monitor with 3000 ms and false.
                root.schedule(3000L, false);
            }
        }
    }
}
