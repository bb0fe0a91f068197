package queue;

import org.json.JSONObject;

/**
 * One player event waiting in an event parser's queue: its type and its JSON data.
 */
public final class QueuedEvent {
    public final Enum type;
    public final JSONObject data;

    public QueuedEvent(Enum type, JSONObject data) {
        this.type = type;
        this.data = data;
    }
}
