package app.bookmark;

import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.EventDispatcher;
import app.media.MediaSaver;
import app.net.CacheManager;
import app.registry.RegistrarInitializer;
import app.util.FileHelper;

/**
 * The controls' cast-manager slot that the player assembler builds and hands the component
 * registry (which gives it to the chapters view model), with the cache, playlist, seek and general
 * dispatchers, media saver, file helper and context holder it is made from.
 */
public final class BookmarkBridge {
    public final CacheManager cacheManager;
    public final EventDispatcher playlistDispatcher;
    public final AdBreakEventHandler seekHandler;
    public final EventDispatcher generalDispatcher;
    public final MediaSaver mediaSaver;
    public final FileHelper fileHelper;
    public final RegistrarInitializer registrarInitializer;

    public BookmarkBridge(CacheManager cacheManager, EventDispatcher playlistDispatcher, AdBreakEventHandler seekHandler, EventDispatcher generalDispatcher, MediaSaver mediaSaver, FileHelper fileHelper, RegistrarInitializer registrarInitializer) {
        this.cacheManager = cacheManager;
        this.playlistDispatcher = playlistDispatcher;
        this.seekHandler = seekHandler;
        this.generalDispatcher = generalDispatcher;
        this.mediaSaver = mediaSaver;
        this.fileHelper = fileHelper;
        this.registrarInitializer = registrarInitializer;
    }
}
