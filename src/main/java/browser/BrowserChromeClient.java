package browser;

import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixtenix.inventory.renderer.legacy.plugins.impl.mraid.nativefeatures.browser.MraidInternalBrowser;

/**
 * Shows the page's load progress in the internal browser's window progress bar, when the window
 * granted that feature.
 */
public final class BrowserChromeClient extends WebChromeClient {
    public final MraidInternalBrowser browser;

    public BrowserChromeClient(MraidInternalBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (browser.progressFeatureRequested) {
            // The window's progress runs from 0 to 10000.
            browser.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
        }
    }
}
