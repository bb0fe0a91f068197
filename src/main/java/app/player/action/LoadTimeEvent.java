package app.player.action;

import player.PlayerContext;

/**
 * The ad's load time was reported (the web player's adLoadTime event).
 */
public final class LoadTimeEvent extends PlayerEvent {
    public LoadTimeEvent(PlayerContext context) {
        super(context);
    }
}
