/*
 * Sets up the shared JavaScript event bridge for MetadataEvent: the page calls it as
 * MetadataEventHandler, and the metadata parser's events reach the controllers unchanged.
 */
package player.javascript.events;

import app.ad.listener.BaseAdController;

import eventtype.MetadataEvent;

import app.player.event.MetadataEventParser;

import app.web.PlayerWebView;

import android.os.Handler;

public final class MetadataEventHandler extends JsEventHandler {
    public MetadataEventHandler(Handler mainHandler, Handler providerHandler, PlayerWebView webView, MetadataEventParser parser, BaseAdController[] controllers) {
        super(mainHandler, providerHandler, webView, "MetadataEventHandler", MetadataEvent.class, parser, controllers);
    }

}
