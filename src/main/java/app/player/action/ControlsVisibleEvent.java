package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando los controles del player fueron cambiados en el player.
 */
public final class ControlsVisibleEvent extends PlayerEvent {

    /**
     * Single flag, while ShowEvent and HideEvent are separate events with no payload.
     */
    public final boolean visible;

    public ControlsVisibleEvent(PlayerContext context, boolean visible) {
        super(context);
        this.visible = visible;
    }
}
