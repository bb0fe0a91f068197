/*
 * Forces the player's web view onto layer type 1 when an ad event names a JavaScript or "vpaid-js"
 * creative, or when a time event carries exactly 1. The constructor subscribes this one object to
 * the ad-break-end, ad-skipped and setup-ready events, so each dispatcher calls back into the
 * methods below. onReferrer and onLoop are empty.
 */
package app.media2;

import app.ad.listener.EventDispatcher;
import app.player.type.AdEventType;
import eventtype.SetupEvent;
import app.helpers.PlayerHost;
import player.control.JsPlayerController;
import app.player.action.TimeEvent;
import app.player.action.UrlEvent;
import app.player.action.LoopEvent;
import app.web.PlayerWebView;

import related.listener.AuthorListener;
import related.listener.AdVisibilityListener;
import related.listener.LoopListener;

public final class AdBreakListener implements AdVisibilityListener, LoopListener, AuthorListener {
  public final PlayerWebView layerView;

  public AdBreakListener(PlayerWebView layerView, PlayerHost host, JsPlayerController jsController, EventDispatcher adEvents, EventDispatcher setupEvents) {
    this.layerView = layerView;
    adEvents.addListener(AdEventType.AD_BREAK_END, this);
    adEvents.addListener(AdEventType.AD_SKIPPED, this);
    setupEvents.addListener(SetupEvent.READY, this);
  }

  @Override
  public final void onTime(TimeEvent event) {
    // Only the exact value 1 switches the layer type; any other time leaves it unchanged.
    if (event.time == 1) {
      this.layerView.setLayerType(1, null);
    }

  }

  @Override
  public final void onReferrer() {
  }

  // AD_SKIPPED's listener type; its LoopEvent carries no creative type, so the check stays in onUrlEvent.
  @Override
  public final void onLoop(LoopEvent event) {
  }

  public final void onUrlEvent(UrlEvent event) {
    String url = event.url;
    // The event's url field is compared against a MIME type and a type tag, and a match on either
    // switches the layer type. Putting the constants first means a null url compares false instead
    // of throwing.
    if ("application/javascript".equals(url) || "vpaid-js".equals(url)) {
      this.layerView.setLayerType(1, null);
    }

  }
}
