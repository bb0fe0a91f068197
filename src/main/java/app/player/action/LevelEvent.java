/*
 * Carries a single int level for the player, set once at construction.
 */
package app.player.action;

import player.PlayerContext;

public final class LevelEvent extends PlayerEvent {

    public final int level;

    public LevelEvent(
            PlayerContext context,
            int level
    ) {
        super(context);
        this.level = level;
    }

}
