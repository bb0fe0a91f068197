/*
 * JavaScript bridge that keeps a list of PlayerBridge providers and lets web code pick the active
 * one by id. The first provider starts as active. Construction posts a CallbackTask with the web
 * view, and every selection posts a DispatchRunnable to the handler.
 */
package app.jsbridge;

import app.animation.DispatchRunnable;
import app.web.PlayerWebView;
import app.dispatch.PlayerBridge;
import app.helpers.CallbackTask;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ProviderBridge {
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();
    public final ArrayList<PlayerBridge> providers;
    public final Handler handler;
    public PlayerBridge activeProvider;

    public ProviderBridge(ArrayList<PlayerBridge> providers, Handler handler, PlayerWebView listener) {
        this.providers = providers;
        this.handler = handler;
        // An empty providers list makes this constructor throw IndexOutOfBoundsException.
        this.activeProvider = providers.get(0); // default
        handler.post(new CallbackTask(12, this, listener));
    }

    public final PlayerBridge getActiveProvider() {
        return this.activeProvider;
    }

    @JavascriptInterface
    public final void setActiveProvider(String providerId) {
        for (PlayerBridge provider : providers) {
            String id = provider.getProviderId();
            // With no break, the last provider with a matching id wins; an unknown id leaves the
            // active provider unchanged but still posts the runnable.
            if (id != null && id.equals(providerId)) {
                this.activeProvider = provider;
            }
        }
        DispatchRunnable rb = new DispatchRunnable(this, 4);
        this.handler.post(rb);
    }
}
