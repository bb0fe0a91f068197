/*
 * Counts finished ads in a pod. When the count reaches the target, it reports the ad break end
 * through its owning ImaAdTracker and unhooks that tracker's playback listener from the ad and
 * item events. The three-argument constructor also appends the instance to an AdPodList chain and
 * parses the start and end offsets into the counts. The no-argument form leaves setup to the
 * caller.
 */
package app.ads3;

import com.google.ads.interactivemedia.v3.api.Ad;

import app.player.type.AdEventType;
import app.player.type.ItemEvent;

import schedule.AdPodList;

public final class AdPodTracker {
    public Object owner;
    public int adCount;
    public int targetCount;

    public AdPodTracker(AdPodList lifecycleEventDispatcher, String offsetStartInSeconds, String offsetEndInSeconds) {
        super();
        // On an empty list the new node becomes the head; otherwise it is linked after the current
        // tail through owner. In both cases it then becomes the tail.
        if(lifecycleEventDispatcher.head == null) {
            lifecycleEventDispatcher.head = this;
        }
        else {
            lifecycleEventDispatcher.tail.owner = this;
        }

        lifecycleEventDispatcher.tail = this;
        this.adCount = lifecycleEventDispatcher.parseOffset(offsetStartInSeconds);
        this.targetCount = lifecycleEventDispatcher.parseOffset(offsetEndInSeconds);
    }

    public AdPodTracker() {
        super();
    }

    public void onAdFinished(Ad ad) {
        ++this.adCount;
        // A target of 0 turns the check off. For example, with a target of 3 the third call fires;
        // both counts then reset to 0, so later calls only increment adCount until targetCount is
        // set again.
        if(this.targetCount > 0 && this.adCount >= this.targetCount) {
            ImaAdTracker tracker = (ImaAdTracker)this.owner;
            tracker.eventSender.notifyAdBreakEnd(tracker.createEventJson(ad, null));
            this.targetCount = 0;
            this.adCount = 0;
            tracker.adEventDispatch.adEvents.removeListener(AdEventType.AD_COMPLETE, tracker.adEventDispatch);
            tracker.adEventDispatch.adEvents.removeListener(AdEventType.AD_PAUSE, tracker.adEventDispatch);
            tracker.adEventDispatch.adEvents.removeListener(AdEventType.AD_PLAY, tracker.adEventDispatch);
            tracker.adEventDispatch.itemEvents.removeListener(ItemEvent.VIEWABLE, tracker.adEventDispatch);
        }
    }
}
