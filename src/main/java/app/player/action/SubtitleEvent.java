package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el player es cargado y el usuario selecciona
 * el botón de subtítulos.
 */
public final class SubtitleEvent extends PlayerEvent {
    /**
     * Marker event with no payload beyond the context.
     */
    public SubtitleEvent(PlayerContext context) {
        super(context);
    }
}
