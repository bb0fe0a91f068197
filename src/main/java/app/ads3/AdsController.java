/*
 * Drives IMA ad playback for a player. startAdBreak queues a list of ad breaks and builds an
 * ImaAdTracker. playNextAdBreak pops the next break and its tag URLs. requestNextAd builds an
 * AdsRequest for one URL, merges in custom parameters, and asks a new AdsLoader for ads.
 * onAdsManagerLoaded initializes the returned manager and can push cue points to the player. When
 * the queue is empty, finishAdsIfDone unblocks content. Lifecycle pause and resume pause and
 * resume the ad, and destroy releases the loader.
 */
package app.ads3;

import app.ad.listener.BooleanFlagListener;
import app.ad.listener.EventDispatcher;
import app.bridge.MultiAdapter;
import app.helpers.CallbackTask;
import app.helpers.PlayerEventSender;
import app.helpers.PlayerHost;
import app.helpers.PlayerStateTracker;
import app.json.io.SdkUtils;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.jwplayer.lifecycle.LifecycleEventDispatcher;
import com.jwplayer.pub.api.media.ads.AdBreak;

import enums.AdClientTypeMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import lifecycle.LifecycleEvent;
import lifecycle.PauseObserver;
import lifecycle.ResumeObserver;
import lifecycle.DestroyObserver;

public final class AdsController implements AdsLoader.AdsLoadedListener, AdRuleJsonAdapter, ResumeObserver, PauseObserver, DestroyObserver {
    public static final int NO_OFFSET = 0;
    public final Context context;
    public final PlayerEventSender adsConfig;
    public final RequestBuilder playerInstance;
    public final AdConfigManager adPlayer;
    /**
     * Ad breaks still to play in this schedule. playNextAdBreak removes the head when it starts
     * that break, and an empty list means the schedule is done.
     */
    public final CopyOnWriteArrayList pendingAdBreaks = new CopyOnWriteArrayList();
    public final ImaSdkFactory sdkFactory;
    public final ImaSdkSettings sdkSettings;
    public AdsLoader adsLoader;
    public AdsManager adsManager;
    public ImaAdTracker adTracker;
    public AdBreak currentAdBreak;
    public int adBreakType;
    /**
     * Tag URLs of the current break that have not yet been requested. requestNextAd takes them
     * from the front and moves to the next break when the list is empty.
     */
    public final CopyOnWriteArrayList pendingAdTagUrls;
    public final PlayerHost adEventListener;
    public final AdEventHub adEventHub;
    public final BooleanFlagListener adEventBus;
    public final EventDispatcher playerEventBus;
    public final ViewGroup adContainerView;
    public final AdErrorForwarder adErrorListener;
    public final MultiAdapter contentProgressProvider;
    public final PlayerStateTracker adsSettings;
    public final ArrayList companionSlotConfigs;
    public final WebViewContainer webViewContainer;
    public AdDisplayContainer adDisplayContainer;
    public ArrayList companionSlots;
    /**
     * When set, onAdsManagerLoaded forwards the manager's cue points to the player, and
     * finishAdsIfDone keeps the manager instead of destroying it.
     */
    public boolean cuePointsEnabled;
    public boolean autoPlay;
    /**
     * Reset to false before each request. Together with autoPlay it decides whether a repeated
     * break starts the manager at once.
     */
    public boolean adsLoaded;
    /**
     * Set by setAdsEnabled. While it is false, startAdBreak ignores new breaks.
     */
    public boolean contentActive;
    /**
     * Cleared by releaseLoader, by finishAdsIfDone and by onPause. onResume resumes the ad only
     * while it is true.
     */
    public boolean adsActive;

    public AdsController(RequestBuilder playerInstance, ImaSdkFactory sdkFactory, MultiAdapter contentProgressProvider, WebViewContainer webViewContainer, AdConfigManager adPlayer, PlayerHost adEventListener, PlayerStateTracker adsSettings, BooleanFlagListener adEventBus, EventDispatcher playerEventBus, AdEventHub adEventHub, ViewGroup adContainerView, Context context, ImaSdkSettings sdkSettings, ArrayList companionSlotConfigs, AdErrorForwarder adErrorListener, LifecycleEventDispatcher eventDispatcher, PlayerEventSender adsConfig) {
        super();
        this.cuePointsEnabled = false;
        this.autoPlay = false;
        this.adsLoaded = false;
        this.adBreakType = 5;
        this.contentActive = true;
        this.adsActive = false;
        this.pendingAdTagUrls = new CopyOnWriteArrayList();
        this.adsConfig = adsConfig;
        this.playerInstance = playerInstance;
        this.sdkFactory = sdkFactory;
        this.contentProgressProvider = contentProgressProvider;
        this.webViewContainer = webViewContainer;
        this.adPlayer = adPlayer;
        this.adEventListener = adEventListener;
        this.adsSettings = adsSettings;
        this.adEventBus = adEventBus;
        this.playerEventBus = playerEventBus;
        this.adEventHub = adEventHub;
        this.adContainerView = adContainerView;
        this.context = context;
        this.sdkSettings = sdkSettings;
        this.companionSlotConfigs = companionSlotConfigs;
        this.adErrorListener = adErrorListener;
        // Registers for resume, pause and destroy so that ad playback follows the host lifecycle.
        eventDispatcher.addObserver(LifecycleEvent.ON_RESUME, this);
        eventDispatcher.addObserver(LifecycleEvent.ON_PAUSE, this);
        eventDispatcher.addObserver(LifecycleEvent.ON_DESTROY, this);
    }

    @Override
    public void setAdsEnabled(boolean enabled) {
        this.contentActive = enabled;
        // Disabling drops autoplay and every queued break. finishAdsIfDone then finds the queue
        // empty, unblocks content, and destroys the manager unless cue points are on.
        if(!this.contentActive) {
            this.autoPlay = false;
            this.pendingAdBreaks.clear();
            this.finishAdsIfDone();
        }
    }

    public void startAdBreak(ArrayList newAdBreaks, boolean enableCuePoints, boolean autoPlay) {
        // An empty list does nothing, and so does any list while contentActive is false.
        if(!newAdBreaks.isEmpty()) {
            String firstAdTag = (String)((AdBreak)newAdBreaks.get(0)).b.get(0);
            if(this.contentActive) {
                AdEventHub hub = this.adEventHub;
                // Register with the hub according to its current state
                int stateCase = HubStateMapping.cases[AdClientTypeMapper.ordinal(hub.state)];
                CopyOnWriteArraySet hubListeners = hub.listeners;
                // Case 1 moves the hub to state 2, adds this controller, and starts an
                // AdEventHubTask with the hub's player id. Case 2 only joins the listener set.
                // Case 3 posts a CallbackTask for this controller to the hub's handler instead of
                // joining the set.
                switch(stateCase) {
                    case 1: {
                        hub.state = 2;
                        hubListeners.add(this);
                        AdEventHubTask task = new AdEventHubTask();
                        task.hub = hub;
                        task.playerId = hub.playerId;
                        task.execute(new Void[0]);
                        break;
                    }
                    case 2: {
                        hubListeners.add(this);
                        break;
                    }
                    case 3: {
                        CallbackTask callback = new CallbackTask(13, hub, this);
                        hub.handler.post(callback);
                        break;
                    }
                    default:
                        break;
                }

                this.cuePointsEnabled = enableCuePoints;
                this.autoPlay = autoPlay;
                // The same break arrives again when it has the same tag URL list and the same
                // non-empty a() value as the current break. The tracker is then kept and only its
                // pod target is raised: a target of 2 with 3 new breaks becomes 3, while a target
                // of 4 stays 4. The manager starts right away only if autoplay is on and ads are
                // loaded.
                if(this.currentAdBreak != null && this.currentAdBreak.b.equals(((AdBreak)newAdBreaks.get(0)).b) && !((AdBreak)newAdBreaks.get(0)).a().equals("") && this.currentAdBreak.a().equals(((AdBreak)newAdBreaks.get(0)).a())) {
                    ImaAdTracker currentTracker = this.adTracker;
                    int newCount = newAdBreaks.size();
                    AdPodTracker podTracker = currentTracker.adPodTracker;
                    podTracker.targetCount = podTracker.targetCount >= newCount ? podTracker.targetCount : newCount;
                    if(this.autoPlay && this.adsLoaded) {
                        this.adsManager.start();
                        return;
                    }

                    return;
                }

                // A new schedule replaces the queue. A new tracker, also set on the ad player,
                // takes over with its pod size equal to the number of breaks.
                this.pendingAdBreaks.clear();
                this.pendingAdBreaks.addAll(newAdBreaks);
                AdBreak root = (AdBreak)newAdBreaks.get(0);
                int adType = SdkUtils.getAdPosition(root);

                String adTagUrl = (String)root.b.get(0);
                int adBreakCount = newAdBreaks.size();
                EventDispatcher playerEvents = this.playerEventBus;
                BooleanFlagListener adEvents = this.adEventBus;
                PlayerEventSender adsConfig = this.adsConfig;
                AdConfigManager adPlayer = this.adPlayer;
                ImaAdTracker tracker = new ImaAdTracker(adTagUrl, adsConfig, playerEvents, adEvents, adPlayer, adType, adBreakCount);
                this.adPlayer.adTracker = tracker;
                this.adTracker = tracker;
                // If a manager is still alive, it is only destroyed here, and playNextAdBreak is
                // not called on this path.
                if(this.adsManager != null) {
                    this.adsManager.destroy();
                    return;
                }

                this.playNextAdBreak();
            }
        }
    }

    /**
     * Does nothing without a manager. Pausing goes through the ad player's pauseAd unless looping
     * is set, in which case the manager is paused directly. Unpausing always resumes the manager.
     */
    public void setAdPaused(boolean pause) {
        if(this.adsManager == null) {
            return;
        }

        if(pause) {
            if(!this.adsSettings.looping) {
                this.adPlayer.pauseAd(null);
                return;
            }

            this.adsManager.pause();
            return;
        }

        this.adsManager.resume();
    }

    /**
     * Removes both listeners before release so the loader cannot call back into this controller
     * afterwards. A second call finds the loader null and does nothing.
     */
    public void releaseLoader() {
        if(this.adsLoader != null) {
            this.adsLoader.removeAdErrorListener(this.adErrorListener);
            this.adsLoader.removeAdsLoadedListener(this);
            this.adsLoader.release();
            this.adsLoader = null;
            this.adsActive = false;
        }
    }

    /**
     * Returns false while breaks remain queued. Otherwise it unblocks content in the web player
     * and returns true; the manager is destroyed only when cue points are off.
     */
    public boolean finishAdsIfDone() {
        if(this.pendingAdBreaks.size() > 0) {
            return false;
        }

        this.playerInstance.jsEvaluator.evaluate("playerInstance.plugins.imaPluginSdk.unblockContent();", true);
        if(this.adsManager != null && !this.cuePointsEnabled) {
            this.adsManager.destroy();
            this.adsManager = null;
            this.adsActive = false;
        }

        return true;
    }

    /**
     * First removes any ad WebView from its container. It then either ends the schedule or takes
     * the head break: it records that break as current, stores its position type, copies its tag
     * URLs, removes it from the queue and requests the first URL.
     */
    public void playNextAdBreak() {
        if(this.webViewContainer.webView != null) {
            ((ViewGroup)this.webViewContainer.container).removeView((WebView)this.webViewContainer.webView);
        }

        if(this.finishAdsIfDone()) {
            return;
        }

        AdBreak nextAdBreak = (AdBreak)this.pendingAdBreaks.get(0);
        this.currentAdBreak = nextAdBreak;
        this.adBreakType = SdkUtils.getAdPosition(nextAdBreak);
        this.pendingAdTagUrls.clear();
        this.pendingAdTagUrls.addAll(nextAdBreak.b);
        this.pendingAdBreaks.remove(0);
        this.requestNextAd();
    }

    public void requestNextAd() {
        // With no URLs left in this break, it moves to the next break. playNextAdBreak and
        // requestNextAd call each other until a URL is found or the queue empties.
        if(this.pendingAdTagUrls.size() <= 0) {
            this.playNextAdBreak();
            return;
        }

        String nextAdTagUrl = (String)this.pendingAdTagUrls.get(0);
        this.pendingAdTagUrls.remove(0);
        this.adTracker.adTagUrl = nextAdTagUrl;
        AdsRequest adsRequest = this.sdkFactory.createAdsRequest();
        adsRequest.setAdTagUrl(nextAdTagUrl);
        HashMap customParams = this.currentAdBreak.f;
        if(customParams != null && !customParams.isEmpty()) {
            String origAdTag = adsRequest.getAdTagUrl();
            String newAdTag;
            // If there is no cust_params key, one is appended. Each entry becomes key%3Dvalue%26,
            // and the last three characters (the trailing %26) are cut. For example, {a:1, b:2}
            // gives &cust_params=a%3D1%26b%3D2, in the map's iteration order.
            if(!origAdTag.contains("cust_params=")) {
                StringBuilder custParams = new StringBuilder();
                String custParamsAppendix = "&cust_params=";
                custParams.append(custParamsAppendix);

                for(Map.Entry paramKeyValue : (Set<Map.Entry>)customParams.entrySet()) {
                    custParams.append(((String)paramKeyValue.getKey())).append("%3D").append(((String)paramKeyValue.getValue())).append("%26");
                }

                custParams.delete(custParams.length() - 3, custParams.length());
                newAdTag = origAdTag.concat(custParams.toString());
                adsRequest.setAdTagUrl(newAdTag);
            }
            else {
                // If the key already exists, each pair is inserted just after cust_params= (12
                // characters), followed by %26. For example, cust_params=x%3D1 with {a:1} becomes
                // cust_params=a%3D1%26x%3D1. Every insert goes at the same position, so the pairs
                // end up in reverse iteration order.
                int insertCustParamsPos = origAdTag.indexOf("cust_params=") + 12;
                StringBuilder custParams = new StringBuilder(origAdTag);

                for(Map.Entry paramKeyValue : (Set<Map.Entry>)customParams.entrySet()) {
                    custParams.insert(insertCustParamsPos, ((String)paramKeyValue.getKey()).concat("%3D").concat(((String)paramKeyValue.getValue())).concat("%26"));
                }

                adsRequest.setAdTagUrl(custParams.toString());
            }
        }

        adsRequest.setContentProgressProvider(this.contentProgressProvider);
        adsRequest.setAdWillPlayMuted(this.adsSettings.muted);
        this.adsLoaded = false;
        // A new display container and an empty companion slot list are made for every request.
        this.adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(this.adContainerView, this.adPlayer);
        this.companionSlots = new ArrayList();

        Iterator companionSlotConfigsIterator = this.companionSlotConfigs.iterator();
        // Any companion slot config entry ends in an exception
        if(companionSlotConfigsIterator.hasNext()) {
            if(companionSlotConfigsIterator.next() == null) {
                this.sdkFactory.createCompanionAdSlot();
                throw null;
            }

            throw new ClassCastException();
        }

        this.adDisplayContainer.setCompanionSlots(this.companionSlots);
        this.adsLoader = this.sdkFactory.createAdsLoader(this.context, this.sdkSettings, this.adDisplayContainer);
        // Both listeners are attached before requestAds so that the loaded or error callback has a
        // receiver.
        this.adsLoader.addAdErrorListener(this.adErrorListener);
        this.adsLoader.addAdsLoadedListener(this);
        this.adsLoader.requestAds(adsRequest);
    }

    @Override
    public void onDestroy() {
        // Destroy releases only the loader. The manager and the queues are left as they are.
        this.releaseLoader();
    }

    /**
     * Attaches the error and event listeners before init. With cue points on, it copies the
     * manager's Float cue list into a float array (for example [0.0, 30.0]) and passes it to the
     * player. The manager is stored last, so adsManager keeps its previous value until this setup
     * returns.
     */
    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
        AdsManager manager = event.getAdsManager();
        manager.addAdErrorListener(new PurposeBasis(this));
        manager.addAdEventListener(new RequestExecution(this, manager));
        manager.init();
        if(this.cuePointsEnabled) {
            List adCuePointsList = manager.getAdCuePoints();
            float[] adCuePoints = new float[adCuePointsList.size()];

            for(int i = 0; i < adCuePointsList.size(); ++i) {
                adCuePoints[i] = ((Float)adCuePointsList.get(i)).floatValue();
            }

            this.playerInstance.setCues(adCuePoints);
        }

        this.adsManager = manager;
    }

    @Override
    public void onResume() {
        if(this.adsActive) {
            this.setAdPaused(false);
        }
    }

    @Override
    public void onPause() {
        if(this.adsActive) {
            // adsActive is cleared before pausing. A second pause, or a later resume, therefore does
            // nothing.
            this.adsActive = false;
            this.setAdPaused(true);
        }
    }

}
