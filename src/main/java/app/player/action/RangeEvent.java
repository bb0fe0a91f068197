/*
 * Carries a numeric range for the player as two doubles, minimum then maximum, stored exactly as
 * passed.
 */
package app.player.action;

import player.PlayerContext;

public final class RangeEvent extends PlayerEvent {

    public final double minimum;
    public final double maximum;

    public RangeEvent(
            PlayerContext context,
            double minimum,
            double maximum
    ) {
        super(context);
        this.minimum = minimum;
        this.maximum = maximum;
    }

}
