package app.helpers;

import app.web.PlayerWebView;

import features.PlayerFeature;

import com.jwplayer.api.b.a.t_2;

import android.os.Handler;
import android.webkit.JavascriptInterface;

/**
 * JavaScript interface that resolves the web player's promise when a playlist item callback is invoked.
 */
public final class PlaylistCallbackBridge {

    public final PlayerEventSender jsBridge;

    /**
     * Registration runs later on the handler's thread. Until it runs, the page cannot reach this
     * object.
     */
    public PlaylistCallbackBridge(Handler responsiveBackgroundExecutorService, PlayerWebView webView, PlayerEventSender jsBridge, t_2 playlistItemSerializer) {
        this.jsBridge = jsBridge;
        // Registers this object on the web view as "SDKPlaylistItemCallbackController"
        responsiveBackgroundExecutorService.post(new CallbackTask(0, this, webView));
    }

    /**
     * Both arguments are ignored. Every call simply resolves the page's promise with an empty
     * feature list.
     */
    @JavascriptInterface
    public final void onPlaylistItemCallbackInvoked(String playlistItemJson, int totalPlaylistItems) {
        this.jsBridge.bridge.evaluateScript("resolvePromise()", true, new PlayerFeature[0]);
    }
}
