package app.ad.event;

/**
 * A player event type that names the listener interface its listeners must implement; the
 * dispatchers check each listener against it when it is added or removed.
 */
public interface ListenerBinding {
    Class getListenerClass();
}
