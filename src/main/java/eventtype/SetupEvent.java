package eventtype;

import app.ad.event.ListenerBinding;
import app.player.action.EventFilter;
import app.setup.PlayerSetupListener;
import related.listener.AuthorListener;
import related.listener.GalleryItemProvider;
import app.eventtypes.NamedEvent;

/**
 * Setup events of the web player, by the name it reports them under.
 */
public enum SetupEvent implements NamedEvent, ListenerBinding {
    SETUP("setup"),
    READY("ready"),
    SETUP_ERROR("setupError");

    private final String eventName;

    SetupEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    /** The listener type EventDispatcher hands each event to; an event it hands to no listener type takes any listener. */
    @Override
    public Class getListenerClass() {
        return this == SETUP ? PlayerSetupListener.class
                : this == READY ? AuthorListener.class
                : this == SETUP_ERROR ? GalleryItemProvider.class
                : EventFilter.class;
    }
}
