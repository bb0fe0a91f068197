package app.ads3;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsManager;

/**
 * Hears the ads manager's events for the controller: a loaded tag may start, the controller knows
 * whether an ad plays, the tracker keeps the current ad and counts the finished ones, the player's
 * page is told of clicks, skips and completions, and a finished tag moves on to the next one.
 */
public final class RequestExecution implements AdEvent.AdEventListener {
    public final AdsController controller;
    public final AdsManager manager;

    public RequestExecution(AdsController controller, AdsManager manager) {
        this.controller = controller;
        this.manager = manager;
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        Ad ad = adEvent.getAd();
        ImaAdTracker tracker = this.controller.adTracker;
        switch (adEvent.getType()) {
            case LOADED:
                // A start asked for in startAdBreak before the load waits for this.
                this.controller.adsLoaded = true;
                if (this.controller.autoPlay) {
                    this.manager.start();
                }
                break;
            case CONTENT_PAUSE_REQUESTED:
                tracker.eventSender.notifyAdBreakStart(tracker.createEventJson(ad, null));
                break;
            case STARTED:
                tracker.setCurrentAd(ad);
                this.controller.adsActive = true;
                break;
            case RESUMED:
                this.controller.adsActive = true;
                break;
            case PAUSED:
            case CONTENT_RESUME_REQUESTED:
                this.controller.adsActive = false;
                break;
            case CLICKED:
                tracker.eventSender.notifyAdClick(tracker.createEventJson(ad, null));
                break;
            case SKIPPED:
                tracker.eventSender.notifyAdSkipped(tracker.createEventJson(ad, null));
                tracker.adPodTracker.onAdFinished(ad);
                break;
            case COMPLETED:
                tracker.eventSender.notifyAdComplete(tracker.createEventJson(ad, null));
                tracker.adPodTracker.onAdFinished(ad);
                break;
            case ALL_ADS_COMPLETED:
                this.controller.adsActive = false;
                this.controller.requestNextAd();
                break;
            default:
                break;
        }
    }
}
