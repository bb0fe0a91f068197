package app.bookmark;

import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.EventDispatcher;
import app.media.MediaSaver;
import app.net.Loader;
import app.registry.RegistrarInitializer;
import app.util.FileHelper;
import casting.CastManager;

/**
 * The player's chapters bridge: the player assembler builds it with the shared request queue, the
 * playlist, seek and general event dispatchers and its parsing helpers, and the controls' component
 * registry hands it to the chapters menu (its CastManager slot).
 */
public final class BookmarkBridge implements CastManager {
    public final Loader requestQueue;
    public final EventDispatcher playlistDispatcher;
    public final AdBreakEventHandler seekHandler;
    public final EventDispatcher generalDispatcher;
    public final MediaSaver buffer;
    public final FileHelper fileHelper;
    public final RegistrarInitializer registrar;

    public BookmarkBridge(Loader requestQueue, EventDispatcher playlistDispatcher, AdBreakEventHandler seekHandler, EventDispatcher generalDispatcher,
                          MediaSaver buffer, FileHelper fileHelper, RegistrarInitializer registrar) {
        this.requestQueue = requestQueue;
        this.playlistDispatcher = playlistDispatcher;
        this.seekHandler = seekHandler;
        this.generalDispatcher = generalDispatcher;
        this.buffer = buffer;
        this.fileHelper = fileHelper;
        this.registrar = registrar;
    }
}
