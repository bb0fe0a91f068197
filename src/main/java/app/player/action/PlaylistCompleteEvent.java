package app.player.action;

import player.PlayerContext;

/**
 * The playlist played to its end.
 */
public final class PlaylistCompleteEvent extends PlayerEvent {
    public PlaylistCompleteEvent(PlayerContext context) {
        super(context);
    }
}
