package app.plugin;

import app.animation.PlayerController;

/**
 * A part of the player that the player assembler hands the finished player to: each plugin in the
 * assembler's list is told once, in insertion order, after the player is built.
 */
public interface PlayerPlugin {
    void onPlayerCreated(PlayerController player);
}
