package app.registry;

import java.util.HashMap;

/**
 * The player's errors by the id it reports them under: PlaybackController files each error under
 * the next id before telling the page, the page's error event names that id, and
 * PlaybackEventHandler drops the entry when it reports the error on. Ids count up from the one it is
 * built with.
 */
public final class ExceptionRegistry {
    public final HashMap errors = new HashMap();
    public int nextId;

    public ExceptionRegistry(int firstId) {
        this.nextId = firstId;
    }
}
