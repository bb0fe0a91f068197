package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el player cambio el track actual.
 */
public final class NamedTrackEvent extends TrackEvent {
    /**
     * Adds nothing to TrackEvent; only the runtime type differs.
     */
    public NamedTrackEvent(PlayerContext context, String label, int position) {
        super(context, label, position);
    }
}
