package app.player.action;

import player.PlayerContext;
import java.util.ArrayList;

/**
 * Evento emitido cuando una playlist fue cargada en el player.
 */
public final class PlaylistLoadedEvent extends PlayerEvent {
    /**
     * Adds no fields, so listeners see only the inherited context.
     */
    public PlaylistLoadedEvent(PlayerContext context, ArrayList playlist) {
        super(context);
    }
}
