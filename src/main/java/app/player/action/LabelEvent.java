/*
 * Pairs a text label with an int position for the player; both are final and set in the
 * constructor.
 */
package app.player.action;

import player.PlayerContext;

public final class LabelEvent extends PlayerEvent {

    public final String label;
    public final int position;

    public LabelEvent(
            PlayerContext context,
            String label,
            int position
    ) {
        super(context);
        this.label = label;
        this.position = position;
    }

}
