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
}
