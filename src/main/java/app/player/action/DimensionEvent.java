/*
 * Carries a height and width pair for the player.
 */
package app.player.action;

import player.PlayerContext;

public final class DimensionEvent extends PlayerEvent {

    public final int height;
    public final int width;

    /**
     * The constructor takes height before width, so callers must keep that order.
     */
    public DimensionEvent(
            PlayerContext context,
            int height,
            int width,
            String feedId,
            String jwpId
    ) {
        super(context);
        this.height = height;
        this.width = width;
    }

}
