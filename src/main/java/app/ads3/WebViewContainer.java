package app.ads3;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The view group an ad's web view is shown in, and that web view while one is shown; AdsController
 * takes the web view out of the container before the next ad break and when ads are released.
 */
public final class WebViewContainer {
    public final ViewGroup container;
    public WebView webView;

    public WebViewContainer(ViewGroup container) {
        this.container = container;
    }
}
