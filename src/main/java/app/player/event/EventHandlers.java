/*
 * Bundles fifteen player event listeners into one holder whose public final fields are set once in
 * the constructor and then only read. Most are EventDispatcher instances; bufferHandler,
 * errorHandler and adHandler are AdBreakEventHandler, and metaHandler is a BooleanFlagListener.
 * The class dispatches nothing itself and only carries the references.
 */
package app.player.event;

import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.BooleanFlagListener;
import app.ad.listener.EventDispatcher;

public final class EventHandlers {
    public final EventDispatcher setupHandler;
    public final EventDispatcher stateHandler;
    public final AdBreakEventHandler bufferHandler;
    public final EventDispatcher seekHandler;
    public final EventDispatcher seekedHandler;
    public final EventDispatcher playHandler;
    public final EventDispatcher pauseHandler;
    public final AdBreakEventHandler errorHandler;
    public final EventDispatcher levelHandler;

    public final AdBreakEventHandler adHandler;
    public final BooleanFlagListener metaHandler;
    public final EventDispatcher captionHandler;
    public final EventDispatcher trackHandler;
    public final EventDispatcher qualityHandler;
    public final EventDispatcher rateHandler;

    /**
     * The captionHandler, trackHandler and qualityHandler fields take their values from ap, sn and
     * mt, the fourteenth to sixteenth arguments. Callers must pass those listeners in exactly
     * those positions.
     */
    public EventHandlers(EventDispatcher setupHandler, EventDispatcher stateHandler, AdBreakEventHandler bufferHandler, EventDispatcher seekHandler, EventDispatcher seekedHandler, EventDispatcher playHandler, EventDispatcher pauseHandler, AdBreakEventHandler errorHandler, EventDispatcher levelHandler,EventDispatcher trackHandler, EventDispatcher captionHandler,  AdBreakEventHandler adHandler, BooleanFlagListener metaHandler,
                         EventDispatcher ap, EventDispatcher sn, EventDispatcher mt, EventDispatcher rateHandler) {
        this.setupHandler = setupHandler;
        this.stateHandler = stateHandler;
        this.bufferHandler = bufferHandler;
        this.seekHandler = seekHandler;
        this.seekedHandler = seekedHandler;
        this.playHandler = playHandler;
        this.pauseHandler = pauseHandler;
        this.errorHandler = errorHandler;
        this.levelHandler = levelHandler;
        this.adHandler = adHandler;
        this.metaHandler = metaHandler;
        this.captionHandler = ap;
        this.trackHandler = sn;
        this.qualityHandler = mt;
        this.rateHandler = rateHandler;
    }
}
