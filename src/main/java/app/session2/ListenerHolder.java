/*
 * Holds a SceneTimeSummary listener and a count; the static accessor reads the listener field.
 */
package app.session2;

public final class ListenerHolder {
    public int listenerCount;
    public SceneTimeSummary listener;

    public static final SessionListener access$getListener$p(ListenerHolder holder) {
        return holder.listener;
    }
}
