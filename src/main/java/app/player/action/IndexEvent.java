/*
 * Carries a position value for the player as an int set once in the constructor.
 */
package app.player.action;

import player.PlayerContext;

public final class IndexEvent extends PlayerEvent {

    public final int position;

    public IndexEvent(
            PlayerContext context,
            int position
            ) {
        super(context);
        this.position = position;
    }

}
