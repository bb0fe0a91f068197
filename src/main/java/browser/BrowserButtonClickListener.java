/*
 * Runs one toolbar button of the internal MRAID browser. The index fixed at construction picks the
 * action on each tap, and the browser's WebView, or the browser itself, carries it out.
 */
package browser;

import android.view.View;

import com.ixtenix.inventory.renderer.legacy.plugins.impl.mraid.nativefeatures.browser.MraidInternalBrowser;

/**
 * A button of the internal browser's bar; index 0 goes back, 1 forward, 2 closes the browser and
 * 3 reloads the page.
 */
public final class BrowserButtonClickListener implements View.OnClickListener {
    public final MraidInternalBrowser browser;
    public final int index;

    public BrowserButtonClickListener(MraidInternalBrowser browser, int index) {
        this.browser = browser;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                // Back and forward act only when the WebView has history in that direction;
                // otherwise the tap does nothing.
                if (browser.webView.canGoBack()) {
                    browser.webView.goBack();
                }
                break;
            case 1:
                if (browser.webView.canGoForward()) {
                    browser.webView.goForward();
                }
                break;
            case 2:
                browser.finish();
                break;
            // Every index other than 0, 1 or 2 reloads the page, not only index 3.
            default:
                browser.webView.reload();
                break;
        }
    }
}
