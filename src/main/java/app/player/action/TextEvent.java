/*
 * Carries a piece of text and its language string for the player, both final and set by the
 * constructor.
 */
package app.player.action;

import player.PlayerContext;

public final class TextEvent extends PlayerEvent {

    public final String text;
    public final String language;

    public TextEvent(
            PlayerContext context,
            String text,
            String language
    ) {
        super(context);
        this.text = text;
        this.language = language;
    }
}
