/*
 * Bridge for PlaybackEvent that rebuilds some events before the usual fan-out to controllers. An
 * exception event also clears its entry from the shared error registry and reaches controllers as
 * a TrackEvent. emitWarning lets Java code inject a WARNING that takes the same path.
 */
package player.javascript.events;

import app.ad.listener.BaseAdController;

import eventtype.ExceptionEvent;
import eventtype.PlaybackEvent;

import app.player.event.PlaybackEventParser;
import app.registry.ExceptionRegistry;

import app.player.action.NamedTrackEvent;
import app.player.action.PlayerEvent;
import app.player.action.TrackEvent;

import app.web.PlayerWebView;

import android.os.Handler;

import java.util.HashMap;

public final class PlaybackEventHandler extends JsEventHandler {
    public final ExceptionRegistry errorRegistry;

    public PlaybackEventHandler(Handler mainHandler, Handler providerHandler, PlayerWebView webView, PlaybackEventParser parser, BaseAdController[] controllers, ExceptionRegistry errorRegistry) {
        super(mainHandler, providerHandler, webView, "PlaybackEventHandler", PlaybackEvent.class, parser, controllers);
        this.errorRegistry = errorRegistry;
    }

    @Override
    public void dispatchEvent(Enum eventType, PlayerEvent event) {
        this.dispatchPlaybackEvent((PlaybackEvent) eventType, event);
    }

    public void dispatchPlaybackEvent(PlaybackEvent type, PlayerEvent object) {
        if (object instanceof ExceptionEvent) {
            ExceptionEvent requestEvent = (ExceptionEvent) object;
            // An id of -1 is skipped; any other id is removed from the registry's error map as an
            // Integer key.
            if (requestEvent.requestId != -1) {
                ((HashMap) errorRegistry.errors).remove(Integer.valueOf(requestEvent.requestId));
            }
            object = new TrackEvent(null, requestEvent.message, requestEvent.code);
        } else if (object instanceof NamedTrackEvent) {
            NamedTrackEvent trackEvent = (NamedTrackEvent) object;
            // The copy keeps label and position and sets the first constructor argument to null,
            // as the exception branch does.
            object = new NamedTrackEvent(null, trackEvent.label, trackEvent.position);
        }

        super.dispatchEvent(type, object);
    }

    public void emitWarning(String message, int index) {
        NamedTrackEvent stringIndexErrorEvent = new NamedTrackEvent(null, message, index);
        this.dispatchPlaybackEvent(PlaybackEvent.WARNING, stringIndexErrorEvent);
    }
}
