package app.player.event;

import java.util.HashMap;

/**
 * The playback errors raised and not yet reported, by the identifier of the exception behind
 * them: the web player's error event names that identifier, and PlaybackEventHandler drops the
 * entry when it reports the error. kind is the variant the player builds it as (0).
 */
public final class PlaybackEventOptions {
    public final int kind;
    public final HashMap exceptions = new HashMap();

    public PlaybackEventOptions(int kind) {
        this.kind = kind;
    }
}
