/*
 * Carries a URL string for the player, stored once and never changed.
 */
package app.player.action;

import player.PlayerContext;

public final class UrlEvent extends PlayerEvent {

    public final String url;

    public UrlEvent(
           PlayerContext context,
           String url
            ) {
        super(context);
        this.url = url;
    }

}
