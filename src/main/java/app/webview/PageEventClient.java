package app.webview;

import android.webkit.WebViewClient;

/** A web view client that a web view host installs to be told of its page's loads and requests. */
public class PageEventClient extends WebViewClient {
}
