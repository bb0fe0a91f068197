/*
 * Extends the base ad tracker for IMA ads. The constructor sets up an AdPodTracker sized to the
 * break count and registers this tracker on the ad player. It also wires an AdPlaybackListener to
 * the ad complete, pause and play events and the item viewable event, with a completion task as
 * its callback. Event JSON is stamped with the ad player's progress and the GOOGIMA_SDKS client.
 * Errors count as a finished ad so that the pod can still end.
 */
package app.ads3;

import app.ad.listener.BooleanFlagListener;
import app.ad.listener.EventDispatcher;
import app.helpers.PlayerEventSender;
import app.ads.AdEnums;
import app.packages.TaskRunnable;

import android.os.Handler;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;

import app.player.type.AdEventType;
import app.player.type.ItemEvent;

import java.util.HashMap;

import v4.AdPlaybackListener;

public final class ImaAdTracker extends BaseAdTracker {
    public final AdPlaybackListener adEventDispatch;
    public final AdPodTracker adPodTracker;
    public final int adType;
    public final AdConfigManager progressProvider;
    public Ad lastAd;
    public boolean isStarted;

    public ImaAdTracker(String adMarkupUrl, PlayerEventSender adsConfig, EventDispatcher playerEventBus, BooleanFlagListener adEventBus, AdConfigManager progressProvider, int adType, int adPodSize) {
        super(adsConfig);
        this.lastAd = null;
        this.isStarted = false;
        this.adTagUrl = adMarkupUrl;
        this.progressProvider = progressProvider;
        this.adType = adType;
        AdPodTracker podTracker = new AdPodTracker();
        podTracker.owner = this;
        podTracker.adCount = 0;
        podTracker.targetCount = adPodSize;
        // The pod tracker's owner is this tracker. When the pod completes, it reports the break
        // end here and removes exactly the four listener registrations made below.
        this.adPodTracker = podTracker;
        this.progressProvider.adTracker = this;
        TaskRunnable completionTask = new TaskRunnable(this, 4);
        AdPlaybackListener listener = new AdPlaybackListener();
        listener.handler = new Handler();
        listener.active = true;
        listener.paused = false;
        listener.callback = null;
        listener.completed = false;
        listener.adEvents = playerEventBus;
        listener.itemEvents = adEventBus;
        adEventBus.addListener(ItemEvent.VIEWABLE, listener);
        playerEventBus.addListener(AdEventType.AD_COMPLETE, listener);
        playerEventBus.addListener(AdEventType.AD_PAUSE, listener);
        playerEventBus.addListener(AdEventType.AD_PLAY, listener);
        listener.callback = completionTask;
        this.adEventDispatch = listener;
    }

    @Override
    public String createEventJson(Ad ad, HashMap customData) {
        this.adProgress = this.progressProvider.getAdProgress();
        this.adClient = "GOOGIMA_SDKS";
        return super.createEventJson(ad, customData);
    }

    @Override
    public String getAdPodLabel(AdPodInfo adPodInfo) {
        // For type 5, the position name comes from the pod's time offset turned into a string: an
        // offset of 0.0 becomes "0.0" and goes through parseAdOffset. Any other type names the
        // position directly.
        return AdEnums.getAdPositionName(this.adType == 5 ? AdEnums.parseAdOffset("" + adPodInfo.getTimeOffset()) : this.adType);
    }

    @Override
    public void setCurrentAd(Ad ad) {
        this.lastAd = ad;
        super.setCurrentAd(ad);
    }

    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        // After the base handling, a null ad is counted as finished. An error therefore still
        // advances the pod count and can end the break, which sends the break end with a null ad.
        super.onAdError(adErrorEvent);
        this.adPodTracker.onAdFinished(null);
    }
}
