/*
 * Base for the player's event parsers: each subclass turns an enum event type and its JSON into a
 * PlayerEvent. The shared untyped payload takes a role chosen by kind, and each method casts it to
 * the type it needs: kind 1 makes it a bounded queue, and kind 3 a list that toString prints.
 */
package app.player.event;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.player.action.PlayerEvent;
import handler.Handler;
import handler.HandlerConfig;
import handler.HandlerContext;
import handler.HandlerImpl;
import handler.HandlerSpec;
import queue.QueuedEvent;
import rule.Rule;
import source.StaticSource;
import util.CharTable;

public abstract class EventParser implements HandlerSpec, StaticSource {

    public final int kind;
    /**
     * Stays null after the kind 0 constructor, yet subclasses cast it to PlayerContext in
     * parseEvent, so it must be set before parsing.
     */
    public Object payload;

    public EventParser(Object payload, int kind) { // simple setter constructor
        this.kind = kind;
        this.payload = payload;
    }

    public EventParser(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1 -> {
                // Reading the table makes sure CharTable is initialized first.
                char[] chars = CharTable.chars;
                payload = new ArrayDeque<>(20);
            }
            default -> { }
        }
    }

    public abstract PlayerEvent parseEvent(Enum evt, JSONObject data) throws JSONException;

    public void enqueue(QueuedEvent ev) {
        @SuppressWarnings("unchecked")
        var deque = (ArrayDeque<QueuedEvent>)this.payload;
        // Caps the queue at 20: a 21st event is dropped rather than evicting an older one.
        if (deque.size() < 20) deque.offer(ev);
    }

    @Override
    public boolean isStatic() {
        @SuppressWarnings("unchecked")
        var handlers = (List<Rule>) this.payload;
        // Static when the rule list is empty, or when it holds exactly one rule whose matches()
        // returns true.
        if (handlers.isEmpty()) return true;

        return handlers.size() == 1 && handlers.get(0).matches();
    }

    @Override
    public Handler createHandler(HandlerContext s) {
        return new HandlerImpl((HandlerConfig) this.payload);
    }

    @Override
    public String toString() {
        // Only kind 3 prints its list: [a, b] gives "values=[a, b]", and an empty list gives an
        // empty string.
        return this.kind != 3 ? super.toString()
                : ((List<?>) this.payload).isEmpty() ? ""
                : new StringBuilder()
                .append("values=")
                .append(Arrays.toString(
                        ((List<?>) this.payload).toArray()))
                .toString();
    }
}
