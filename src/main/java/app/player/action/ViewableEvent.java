package app.player.action;

import player.PlayerContext;

/**
 * The ad became viewable (the web player's adViewable event).
 */
public final class ViewableEvent extends PlayerEvent {
    /** The ad's position in its break ("adposition"). */
    public final int adPosition;

    public ViewableEvent(PlayerContext context, int adPosition) {
        super(context);
        this.adPosition = adPosition;
    }
}
