package app.setup;

import app.player.action.PlayerEvent;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import player.PlayerContext;

/**
 * Sent to the SETUP listeners before a player's setup script runs: the player and the config it is set up with.
 */
public final class PlayerSetupEvent extends PlayerEvent {

    public final PlayerConfig config;

    public PlayerSetupEvent(PlayerContext player, PlayerConfig config) {
        super(player);
        this.config = config;
    }
}
