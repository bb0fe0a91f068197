package app.player.type;

import app.ad.event.ListenerBinding;
import app.player.action.EventFilter;
import related.listener.QualityListener;
import related.listener.SourceListListener;
import related.listener.VolumeListener;
import app.eventtypes.NamedEvent;

/**
 * Quality level events of the web player, by the name it reports them under (QualityEventParser reads them).
 */
public enum LevelEvent implements NamedEvent, ListenerBinding {
    LEVELS("levels"),
    VOLUME("levelsChanged"),
    CHOSEN("visualQuality");

    private final String eventName;

    /*
     * The listener dispatcher (app.ad.listener.EventDispatcher) names these events in its own words.
     */
    public static final LevelEvent CHANGED = LEVELS;
    public static final LevelEvent SET = VOLUME;
    public static final LevelEvent REQUEST = CHOSEN;
    /* The listeners (PlayerController, PlayerStateTracker, QualitySelectionViewModel) name them by the player's event names. */
    public static final LevelEvent LEVELS_CHANGED = VOLUME;
    public static final LevelEvent VISUAL_QUALITY = CHOSEN;

    LevelEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    /** The listener type EventDispatcher hands each event to; an event it hands to no listener type takes any listener. */
    @Override
    public Class getListenerClass() {
        return this == CHANGED ? SourceListListener.class
                : this == SET ? VolumeListener.class
                : this == REQUEST ? QualityListener.class
                : EventFilter.class;
    }
}
