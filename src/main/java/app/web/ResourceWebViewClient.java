package app.web;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.webkit.WebViewAssetLoader;

import app.tracking.TrackerSession;
import android.webkit.WebViewClient;

/**
 * The player web view's client: requests to the asset domain are answered from the app's bundled
 * assets, and each loaded page gets the player's event scripts.
 */
public final class ResourceWebViewClient extends WebViewClient {
    public final Context context;
    public final WebViewAssetLoader assetLoader;
    public final TrackerSession tracker;
    public final String script;

    public ResourceWebViewClient(Context context, WebViewAssetLoader assetLoader, TrackerSession tracker, String script) {
        this.context = context;
        this.assetLoader = assetLoader;
        this.tracker = tracker;
        this.script = script;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return assetLoader.shouldInterceptRequest(request.getUrl());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.evaluateJavascript(script, null);
    }
}
