/*
 * Carries a list of sources and a separate count; the count is passed in, not taken from the
 * list's size.
 */
package app.player.action;

import player.PlayerContext;
import java.util.ArrayList;

/**
 * Evento emitido cuando son cargadas nuevas fuentes.
 */
public final class SourceListEvent extends PlayerEvent {
    public final ArrayList sources;
    public final int sourceCount;

    public SourceListEvent(PlayerContext context, ArrayList sources, int sourceCount) {
        super(context);
        this.sources = sources;
        this.sourceCount = sourceCount;
    }
}
