package app.pending;

import app.ad.listener.BaseAdController;
import app.player.action.PlayerEvent;

/**
 * One player event held in the playback controller's deferred queue until playback starts: the
 * dispatcher it is meant for, its type and the event.
 */
public final class QueuedEvent {
    public final BaseAdController dispatcher;
    public final Enum type;
    public final PlayerEvent event;

    public QueuedEvent(BaseAdController dispatcher, Enum type, PlayerEvent event) {
        this.dispatcher = dispatcher;
        this.type = type;
        this.event = event;
    }
}
