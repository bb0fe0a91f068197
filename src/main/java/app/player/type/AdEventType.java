package app.player.type;

import app.ad.event.ListenerBinding;
import app.player.action.EventFilter;
import related.listener.AdErrorListener;
import related.listener.AdPodListener;
import related.listener.AdStartListener;
import related.listener.AdTimeListener;
import related.listener.AdVisibilityListener;
import related.listener.IndexListener;
import related.listener.LoadedListener;
import related.listener.LoopListener;
import related.listener.ShownListener;
import related.listener.TextListener;
import related.listener.ThumbListener;
import app.eventtypes.NamedEvent;

/**
 * Ad events of the web player, by the name it reports them under (AdEventParser reads them). Each name is the
 * event whose fields the constant's parse method reads (AdTime's tag and creative type are the click's, AdClick's
 * message and codes the warning's, AdLinearChange's duration and position the ad time's, AdLoaded's xml the
 * loaded XML's, AdLoadTime's loading time the loaded ad's, AdBlock's ad breaks the schedule's; AdSkipTimeout is the
 * ignored ad break).
 */
public enum AdEventType implements NamedEvent, ListenerBinding {
    AdBreakEnd("adBreakEnd"),
    AdComplete("adComplete"),
    AdBreakStart("adBreakStart"),
    AdTime("adClick"),
    AdCompanions("adCompanions"),
    AdViewable("adViewableImpression"),
    AdError("adError"),
    AdClick("adWarning"),
    AdMeta("adMeta"),
    AdSkipped("adSkipped"),
    AdPause("adPause"),
    AdPlay("adPlay"),
    AdRequest("adRequest"),
    AdBlock("adSchedule"),
    AdSkipTimeout("adBreakIgnored"),
    AdStarted("adStarted"),
    AdLinearChange("adTime"),
    BeforePlay("beforePlay"),
    BeforeComplete("beforeComplete"),
    AdImpression("adImpression"),
    AdLoaded("adLoadedXML"),
    AdLoadTime("adLoaded");

    private final String eventName;

    /*
     * The listener dispatcher (app.ad.listener.EventDispatcher) names these events in its own words. Each stands for
     * the event whose listeners its branch calls, as the listeners themselves show: the ad break start's (CountEvent:
     * PlayerViewModel2, AdViewModel, AdBreakEventHandler) and end's (TimeEvent), the impression's (ItemEvent, the
     * pod info: PlayerStateTracker's AdPodListener), the meta event's (only AdViewModel, inlined: the skip offset and
     * its texts), the pause's (LoadEvent), the ad time's (SizeEvent), the ad request's and before-complete's (the
     * video gallery tracker's, inlined), the complete's (IndexEvent), the error's (TextEvent), the skip's (LoopEvent),
     * the click's (SubtitleEvent) and before-play's (no payload); the others have no listener in the app.
     */
    public static final AdEventType AD_CLICKED = AdBreakEnd;
    public static final AdEventType AD_LOAD_ERROR = AdClick;
    public static final AdEventType AD_SKIP = AdSkipped;
    public static final AdEventType AD_DISMISSED = AdComplete;
    public static final AdEventType AD_SHOW_ERROR = AdError;
    public static final AdEventType AD_CUE_POINTS_CHANGED = AdViewable;
    public static final AdEventType AD_START = AdImpression;
    public static final AdEventType AD_PERIOD_ENDED = AdMeta;
    public static final AdEventType AD_PERIOD_STARTED = AdPause;
    public static final AdEventType AD_BREAK_ENDED = AdLoaded;
    public static final AdEventType AD_BREAK_STARTED = AdPlay;
    public static final AdEventType CONTENT_RESUME_REQUESTED = AdLinearChange;
    public static final AdEventType AD_PROGRESS = AdRequest;
    public static final AdEventType AD_BUFFERING = AdSkipTimeout;
    public static final AdEventType LOADED = AdLoadTime;
    public static final AdEventType CONTENT_PAUSE_REQUESTED = AdBlock;
    public static final AdEventType STARTED = AdTime;
    public static final AdEventType FIRST_QUARTILE = BeforePlay;
    public static final AdEventType MIDPOINT = BeforeComplete;
    public static final AdEventType THIRD_QUARTILE = AdStarted;

    /*
     * The player's own names, as its listeners register for them (PlayerController, the view models, the trackers).
     */
    public static final AdEventType AD_BREAK_START = AdBreakStart;
    public static final AdEventType AD_BREAK_END = AdBreakEnd;
    public static final AdEventType AD_BREAK_IGNORED = AdSkipTimeout;
    public static final AdEventType AD_CLICK = AdTime;
    public static final AdEventType AD_COMPANIONS = AdCompanions;
    public static final AdEventType AD_COMPLETE = AdComplete;
    public static final AdEventType AD_ERROR = AdError;
    public static final AdEventType AD_IMPRESSION = AdImpression;
    public static final AdEventType AD_LOADED = AdLoadTime;
    public static final AdEventType AD_LOADED_XML = AdLoaded;
    public static final AdEventType AD_META = AdMeta;
    public static final AdEventType AD_PAUSE = AdPause;
    public static final AdEventType AD_PLAY = AdPlay;
    public static final AdEventType AD_REQUEST = AdRequest;
    public static final AdEventType AD_SCHEDULE = AdBlock;
    public static final AdEventType AD_SKIPPED = AdSkipped;
    public static final AdEventType AD_STARTED = AdStarted;
    public static final AdEventType AD_TIME = AdLinearChange;
    public static final AdEventType AD_VIEWABLE_IMPRESSION = AdViewable;
    public static final AdEventType AD_WARNING = AdClick;
    public static final AdEventType BEFORE_COMPLETE = BeforeComplete;
    public static final AdEventType BEFORE_PLAY = BeforePlay;

    AdEventType(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    /** The listener type EventDispatcher hands each event to; an event it hands to no listener type takes any listener. */
    @Override
    public Class getListenerClass() {
        return this == AdBreakStart ? AdStartListener.class
                : this == AD_CLICKED ? AdVisibilityListener.class
                : this == AD_SKIP ? LoopListener.class
                : this == AD_DISMISSED ? IndexListener.class
                : this == AD_SHOW_ERROR ? TextListener.class
                : this == AD_START ? AdPodListener.class
                : this == AD_PERIOD_STARTED ? AdTimeListener.class
                : this == CONTENT_RESUME_REQUESTED ? AdErrorListener.class
                : this == LOADED ? LoadedListener.class
                : this == STARTED ? ThumbListener.class
                : this == FIRST_QUARTILE ? ShownListener.class
                : EventFilter.class;
    }
}
