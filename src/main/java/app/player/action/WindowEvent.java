/*
 * Reports a window change with an int window id and the new width and height as doubles, all set
 * once by the constructor.
 */
package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el reproductor fue cambiado de ventana.
 */
public final class WindowEvent extends PlayerEvent {

    public final int windowId;

    public final double width;
    public final double height;

    public WindowEvent(
            PlayerContext context,
            int windowId,
            double width,
            double height
    ) {
        super(context);
        this.windowId = windowId;
        this.width = width;
        this.height = height;
    }
}
