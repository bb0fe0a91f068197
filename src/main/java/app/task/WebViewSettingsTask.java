/*
 * Applies one web view setting per task, picked by kind, so callers post a separate task for each
 * setting. Kind 6 and any unknown kind disable the vertical scrollbar.
 */
package app.task;

import app.web.PlayerWebView;

public final class WebViewSettingsTask implements Runnable {
    public final int kind;
    public final PlayerWebView webView;

    public WebViewSettingsTask(PlayerWebView cVar, int i) {
        this.kind = i;
        this.webView = cVar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        PlayerWebView cVar = this.webView;
        switch (i) {
            case 0:
                // Lets media start without a user tap, which autoplay needs.
                cVar.getSettings().setMediaPlaybackRequiresUserGesture(false);
                return;
            case 1:
                // 2 is View.LAYER_TYPE_HARDWARE, with no custom Paint.
                cVar.setLayerType(2, null);
                return;
            case 2:
                cVar.getSettings().setJavaScriptEnabled(true);
                return;
            case 3:
                // Stops scripts running from file URLs from reading other origins.
                cVar.getSettings().setAllowUniversalAccessFromFileURLs(false);
                return;
            case 4:
                cVar.getSettings().setDomStorageEnabled(true);
                return;
            case 5:
                cVar.setHorizontalScrollBarEnabled(false);
                return;
            default:
                cVar.setVerticalScrollBarEnabled(false);
                return;
        }
    }
}
