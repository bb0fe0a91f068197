package app.player.type;

import app.ad.event.ListenerBinding;
import app.player.action.EventFilter;
import related.listener.MutedListener;
import app.eventtypes.NamedEvent;

/**
 * Control bar events of the web player, by the name it reports them under (ControlsStateParser reads them).
 * ControlBarStateChanged carries nothing (the display click); UpNext reads the control bar's visible flag.
 */
public enum ControlsEvent implements NamedEvent, ListenerBinding {
    ControlBarVisible("controls"),
    ControlBarStateChanged("displayClick"),
    UpNext("controlbarVisibility");

    private final String eventName;

    /*
     * The listener dispatcher (app.ad.listener.EventDispatcher) names these events in its own words.
     */
    public static final ControlsEvent SHOW = ControlBarVisible;
    public static final ControlsEvent HIDE = ControlBarStateChanged;
    public static final ControlsEvent BUFFER_START = UpNext;
    /* The listeners (PlayerController, PlayerStateTracker, PlayerManager) name them by the player's event names. */
    public static final ControlsEvent CONTROLS = ControlBarVisible;
    public static final ControlsEvent DISPLAY_CLICK = ControlBarStateChanged;
    public static final ControlsEvent CONTROLBAR_VISIBILITY = UpNext;

    ControlsEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    /** The listener type EventDispatcher hands each event to; an event it hands to no listener type takes any listener. */
    @Override
    public Class getListenerClass() {
        return this == BUFFER_START ? MutedListener.class
                : EventFilter.class;
    }
}
