package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el volumen del player fue cambiado.
 */
public final class VolumeEvent extends PlayerEvent {

    /**
     * Stored as given, with no range enforced here.
     */
    public final int volume;

    public VolumeEvent(PlayerContext context, int volume) {
        super(context);
        this.volume = volume;
    }
}
