/*
 * Carries an int offset for the player, set once in the constructor and never changed.
 */
package app.player.action;

import player.PlayerContext;

public final class OffsetEvent extends PlayerEvent {

    public final int offset;

    public OffsetEvent(
             PlayerContext context,
             int offset
            ) {
        super(context);
        this.offset = offset;
    }
}
