package app.listener;

/** The player whose events a playback component reports, as it is handed to the component. */
public interface EventContext {
}
