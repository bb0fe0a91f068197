package app.player.type;

import app.eventtypes.NamedEvent;

/**
 * Quality level events of the web player, by the name it reports them under (QualityEventParser reads them).
 */
public enum LevelEvent implements NamedEvent {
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

    LevelEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
