/*
 * Calls the owner's failure callback when a WebView visual state callback completes with the
 * request id the owner stored; completions for any other id are ignored.
 */
package app.mraid;

import android.webkit.WebView;

public final class VisualStateListener extends android.webkit.WebView.VisualStateCallback {

    public final RendererWebViewClient owner;

    @Override
    public final void onComplete(long l) {
        if (l == owner.getVisualCallbackRequestId()) {
            owner.getFailureCallback().invoke();
        }
    }

    public VisualStateListener(RendererWebViewClient rendererwebviewclient) {
        owner = rendererwebviewclient;
    }
}
