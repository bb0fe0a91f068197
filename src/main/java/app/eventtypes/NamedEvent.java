package app.eventtypes;

/**
 * A player event type that the web player reports under a name: the event handlers subscribe to
 * each constant's name and map it back by ordinal.
 */
public interface NamedEvent {
    String getEventName();
}
