package events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game's event bus: listeners register for an event code and get each event posted with that
 * code, in the order they registered, on the thread that posts it.
 */
public final class EventRegistry {
    private static final EventRegistry instance = new EventRegistry();

    private final Map<Integer, List<EventListener2>> listeners = new HashMap<>();

    public static EventRegistry getInstance() {
        return instance;
    }

    public synchronized void addListener(int code, EventListener2 listener) {
        List<EventListener2> list = listeners.get(code);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(code, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(int code, EventListener2 listener) {
        List<EventListener2> list = listeners.get(code);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** addListener and removeListener under the names the food panel and the puzzle view use. */
    public void register(int code, EventListener2 listener) {
        addListener(code, listener);
    }

    public void unregister(int code, EventListener2 listener) {
        removeListener(code, listener);
    }

    /** Listeners may add or remove listeners while an event is delivered. */
    public void post(int code, Object data) {
        List<EventListener2> targets;
        synchronized (this) {
            List<EventListener2> list = listeners.get(code);
            if (list == null) {
                return;
            }
            targets = new ArrayList<>(list);
        }
        for (EventListener2 listener : targets) {
            listener.onEvent(code, data);
        }
    }
}
