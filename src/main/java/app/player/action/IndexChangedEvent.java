/*
 * Reports a new index for the player, stored as an immutable int.
 */
package app.player.action;

import player.PlayerContext;

public final class IndexChangedEvent extends PlayerEvent {

    public final int index;

    public IndexChangedEvent(PlayerContext context, int index) {
        super(context);
        this.index = index;
    }
}
