package app.config;

import app.animation.PlayerController;
import app.plugin.PlayerPlugin;

/**
 * The player's ads configuration, as the player assembler builds it and hands it to the player,
 * its components and the playback controller (one class under the names those callers import). It
 * is the assembler's first plugin and keeps the player it is told of.
 */
public class AdsConfig2 implements PlayerPlugin {
    /** The player this configuration belongs to, once it is built. */
    public PlayerController player;

    @Override
    public void onPlayerCreated(PlayerController player) {
        this.player = player;
    }
}
