package app.player.action;

import player.PlayerContext;

/**
 * The ad's playback started (the web player's adStarted event).
 */
public final class StartedEvent extends PlayerEvent {
    public StartedEvent(PlayerContext context) {
        super(context);
    }
}
