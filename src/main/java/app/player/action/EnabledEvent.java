/*
 * Carries the player's enabled state as a boolean fixed at construction.
 */
package app.player.action;

import player.PlayerContext;

public final class EnabledEvent extends PlayerEvent {

    public final boolean enabled;

    public EnabledEvent(
            PlayerContext context,
            boolean enabled
            ) {
        super(context);
        this.enabled = enabled;
    }
}
