/*
 * Carries an int position for the player; the value is final once constructed.
 */
package app.player.action;

import player.PlayerContext;

public final class PositionEvent extends PlayerEvent {
    public final int position;

    public PositionEvent(
            PlayerContext context,
            int position
    ) {
        super(context);

        this.position = position;
    }
}
