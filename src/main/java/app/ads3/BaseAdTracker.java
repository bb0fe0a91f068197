package app.ads3;

import app.ads.AdEnums;
import app.helpers.PlayerEventSender;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for JW Player's IMA ad tracker base (JW's SDK is not served). It keeps the ad being
 * played and turns an ad into the JSON event the player's page reads (the keys AdEventParser reads
 * back: client, tag, adposition, sequence, podcount, id, adtitle, creativetype, adsystem,
 * duration, position); ImaAdTracker adds the progress and the client before each event.
 */
public abstract class BaseAdTracker {
    public final PlayerEventSender eventSender;
    public String adTagUrl;
    public String adClient;
    public VideoProgressUpdate adProgress;
    public Ad currentAd;

    public BaseAdTracker(PlayerEventSender eventSender) {
        this.eventSender = eventSender;
    }

    /**
     * IMA numbers the pods 0 for the pre-roll and -1 for the post-roll; every other pod is a
     * mid-roll.
     */
    public String getAdPodLabel(AdPodInfo adPodInfo) {
        int podIndex = adPodInfo.getPodIndex();
        return AdEnums.getAdPositionName(podIndex == 0 ? 1 : podIndex == -1 ? 3 : 2);
    }

    public void setCurrentAd(Ad ad) {
        this.currentAd = ad;
    }

    /**
     * A null ad gives only the tracker's own keys; customData entries are added last and win over
     * the ad's keys of the same name.
     */
    public String createEventJson(Ad ad, HashMap customData) {
        JSONObject json = new JSONObject();
        try {
            json.put("client", this.adClient);
            json.put("tag", this.adTagUrl);
            if (ad != null) {
                AdPodInfo podInfo = ad.getAdPodInfo();
                if (podInfo != null) {
                    json.put("adposition", getAdPodLabel(podInfo).toLowerCase());
                    json.put("sequence", podInfo.getAdPosition());
                    json.put("podcount", podInfo.getTotalAds());
                }
                json.put("id", ad.getAdId());
                json.put("adtitle", ad.getTitle());
                json.put("creativetype", ad.getContentType());
                json.put("adsystem", ad.getAdSystem());
                json.put("duration", ad.getDuration());
            }
            if (this.adProgress != null) {
                json.put("position", this.adProgress.getCurrentTimeMs() / 1000.0);
            }
            if (customData != null) {
                Iterator it = customData.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    json.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Tells the page about the failed ad as its adError event, with IMA's message and codes.
     */
    public void onAdError(AdErrorEvent adErrorEvent) {
        AdError error = adErrorEvent.getError();
        HashMap data = new HashMap();
        data.put("message", error.getMessage());
        data.put("code", error.getErrorCodeNumber());
        data.put("adErrorCode", error.getErrorCode().getErrorNumber());
        String json = createEventJson(this.currentAd, data);
        this.eventSender.bridge.evaluateScript("playerInstance.".concat("trigger('adError', " + json + ");"), true);
    }
}
