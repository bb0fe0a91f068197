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

    /*
     * The listener dispatcher (app.ad.listener.EventDispatcher) names these events in its own words; each name
     * stands for the constant whose payload the parser builds of the class that the dispatcher reads.
     */
    public static final AdEventType AD_IMPRESSION = AdError;
    public static final AdEventType AD_CLICKED = AdBreakEnd;
    public static final AdEventType AD_LOAD_ERROR = AdBreakStart;
    public static final AdEventType AD_SKIP = AdClick;
    public static final AdEventType AD_COMPLETE = AdCompanions;
    public static final AdEventType AD_DISMISSED = AdTime;
    public static final AdEventType AD_PERIOD_ENDED = AdComplete;
    public static final AdEventType AD_PERIOD_STARTED = AdPause;
    public static final AdEventType AD_BREAK_ENDED = AdLoaded;
    public static final AdEventType AD_BREAK_STARTED = AdPlay;
    public static final AdEventType CONTENT_RESUME_REQUESTED = AdLinearChange;
    public static final AdEventType AD_PROGRESS = AdBlock;
    public static final AdEventType AD_BUFFERING = AdSkipTimeout;
    public static final AdEventType CONTENT_PAUSE_REQUESTED = AdRequest;
    public static final AdEventType MIDPOINT = AdImpression;
    /*
     * The other seven by the shape of their payloads, as far as the parser still shows it (it builds each of them
     * with its player only, but the metadata, the viewable position and the skip offset).
     */
    public static final AdEventType AD_START = AdMeta;
    public static final AdEventType FIRST_QUARTILE = AdViewable;
    public static final AdEventType AD_SHOW_ERROR = AdSkipped;
    public static final AdEventType LOADED = AdLoadTime;
    public static final AdEventType STARTED = AdStarted;
    public static final AdEventType AD_CUE_POINTS_CHANGED = BeforePlay;
    public static final AdEventType THIRD_QUARTILE = BeforeComplete;

    AdEventType(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
