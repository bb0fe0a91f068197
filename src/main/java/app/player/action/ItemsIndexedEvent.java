package app.player.action;

import player.PlayerContext;
import java.util.ArrayList;

/**
 * Evento emitido cuando una lista de ítems fue indexada.
 */
public final class ItemsIndexedEvent extends PlayerEvent {
    /**
     * Same list object the caller passed; count is stored separately and never checked against its
     * size.
     */
    public final ArrayList items;

    public final int count;

    public ItemsIndexedEvent(PlayerContext context, ArrayList items, int count) {
        super(context);
        this.items = items;
        this.count = count;
    }
}
