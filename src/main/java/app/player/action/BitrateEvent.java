/*
 * Carries a bitrate value for the player, readable both as a public final field and through
 * getBitrate.
 */
package app.player.action;

import player.PlayerContext;

public final class BitrateEvent extends PlayerEvent {
    public final double bitrate;

    public BitrateEvent(
            PlayerContext context,
            double bitrate
    ) {
        super(context);
        this.bitrate = bitrate;
    }

    public final double getBitrate() {
        return bitrate;
    }
}
