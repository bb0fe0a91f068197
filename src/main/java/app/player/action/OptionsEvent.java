package app.player.action;

import player.PlayerContext;
import java.util.ArrayList;

/**
 * Evento con una lista de opciones y el índice de la opción elegida.
 */
public final class OptionsEvent extends PlayerEvent {

    public final ArrayList options;
    /**
     * Not checked against the list, so it may be negative or past options.size().
     */
    public final int optionIndex;

    public OptionsEvent(PlayerContext context, ArrayList options, int optionIndex) {
        super(context);
        this.options = options;
        this.optionIndex = optionIndex;
    }
}
