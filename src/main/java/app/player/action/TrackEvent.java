package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el player cambio el track actual.
 */
public class TrackEvent extends PlayerEvent {
    /**
     * Not final, because NamedTrackEvent extends it, so instanceof TrackEvent matches both.
     */
    public final String label;

    public final int position;

    public TrackEvent(PlayerContext context, String label, int position) {
        super(context);

        this.label = label;
        this.position = position;
    }
}
