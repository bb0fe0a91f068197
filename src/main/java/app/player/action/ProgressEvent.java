package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido con el progreso del player.
 */
public final class ProgressEvent extends PlayerEvent {

    /**
     * Stored unchecked, with no range enforced here.
     */
    public final int progress;

    public ProgressEvent(PlayerContext context, int progress) {
        super(context);
        this.progress = progress;
    }
}
