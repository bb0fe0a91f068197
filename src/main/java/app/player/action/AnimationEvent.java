package app.player.action;

import player.PlayerContext;

/**
 * An ad event that carries nothing but its player.
 */
public final class AnimationEvent extends PlayerEvent {
    public AnimationEvent(PlayerContext context) {
        super(context);
    }
}
