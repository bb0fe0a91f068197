package app.bookmark;

import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.EventDispatcher;
import app.media.MediaSaver;
import app.net.Loader;
import app.registry.RegistrarInitializer;
import app.util.FileHelper;

/**
 * The player's chapters bridge, the controls' cast-manager slot: the player assembler builds it
 * with the shared request queue (LoaderHolder's), the playlist, seek and general dispatchers, the
 * media saver, file helper and context holder, and the component registry hands it to the chapters
 * view model.
 */
public final class BookmarkBridge {
    public final Loader cacheManager;
    public final EventDispatcher playlistDispatcher;
    public final AdBreakEventHandler seekHandler;
    public final EventDispatcher generalDispatcher;
    public final MediaSaver mediaSaver;
    public final FileHelper fileHelper;
    public final RegistrarInitializer registrarInitializer;

    public BookmarkBridge(Loader cacheManager, EventDispatcher playlistDispatcher, AdBreakEventHandler seekHandler, EventDispatcher generalDispatcher, MediaSaver mediaSaver, FileHelper fileHelper, RegistrarInitializer registrarInitializer) {
        this.cacheManager = cacheManager;
        this.playlistDispatcher = playlistDispatcher;
        this.seekHandler = seekHandler;
        this.generalDispatcher = generalDispatcher;
        this.mediaSaver = mediaSaver;
        this.fileHelper = fileHelper;
        this.registrarInitializer = registrarInitializer;
    }
}
