package app.player.action;

import player.PlayerContext;

/**
 * Evento de audio del player.
 */
public final class AudioEvent extends PlayerEvent {
    /**
     * Marker event with no payload beyond the context.
     */
    public AudioEvent(PlayerContext context) {
        super(context);
    }

    /** The audio track changed: the index of the track now playing. */
    public int currentTrack;

    public AudioEvent(PlayerContext context, int currentTrack) {
        super(context);
        this.currentTrack = currentTrack;
    }
}
