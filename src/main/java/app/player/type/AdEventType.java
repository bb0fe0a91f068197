package app.player.type;

import app.eventtypes.NamedEvent;

/**
 * Ad events of the web player, by the name it reports them under (AdEventParser reads them).
 */
public enum AdEventType implements NamedEvent {
    AdBreakEnd("adBreakEnd"),
    AdComplete("adComplete"),
    AdBreakStart("adBreakStart"),
    AdTime("adTime"),
    AdCompanions("adCompanions"),
    AdViewable("adViewableImpression"),
    AdError("adError"),
    AdClick("adClick"),
    AdMeta("adMeta"),
    AdSkipped("adSkipped"),
    AdPause("adPause"),
    AdPlay("adPlay"),
    AdRequest("adRequest"),
    AdBlock("adBlock"),
    AdSkipTimeout("adSkipTimeout"),
    AdStarted("adStarted"),
    AdLinearChange("adLinearChange"),
    BeforePlay("beforePlay"),
    BeforeComplete("beforeComplete"),
    AdImpression("adImpression"),
    AdLoaded("adLoaded"),
    AdLoadTime("adLoadTime");

    private final String eventName;

    AdEventType(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
