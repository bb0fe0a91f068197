package app.player.action;

import player.PlayerContext;

/**
 * The player switched to another quality level: the index of the current one.
 */
public final class LevelsChangedEvent extends PlayerEvent {

    public final int currentQuality;

    public LevelsChangedEvent(PlayerContext context, int currentQuality) {
        super(context);
        this.currentQuality = currentQuality;
    }
}
