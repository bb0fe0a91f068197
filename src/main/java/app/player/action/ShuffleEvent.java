/*
 * Carries the player's shuffled flag as a boolean, set once in the constructor.
 */
package app.player.action;

import player.PlayerContext;

public final class ShuffleEvent extends PlayerEvent {

    public final boolean shuffled;

    public ShuffleEvent(
            PlayerContext context,
            boolean shuffled
            ) {
        super(context);
        this.shuffled = shuffled;
    }
}
