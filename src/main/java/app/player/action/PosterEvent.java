package app.player.action;

import player.PlayerContext;

/**
 * The poster image of the current item changed; url is the new image's address.
 */
public final class PosterEvent extends PlayerEvent {

    public final String url;

    public PosterEvent(PlayerContext context, String url) {
        super(context);
        this.url = url;
    }
}
