package app.player.action;

import player.PlayerContext;

/**
 * Este evento representa la cantidad de datos precargados para reproducir.
 */
public final class ChunkEvent extends PlayerEvent {

    /**
     * Stored unchecked, and this class fixes no unit.
     */
    public final int chunkSize;

    public ChunkEvent(PlayerContext context, int chunkSize) {
        super(context);
        this.chunkSize = chunkSize;
    }

}
