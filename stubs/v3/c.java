// Stand-in for the IAB Open Measurement SDK (imported under renamed packages), which no registry serves:
// the publisher of an ad session's state into the web view that shows the creative.
package v3;

import android.webkit.WebView;

public class c {
    /** The web view published to, held weakly. */
    public z3.a_2 b = new z3.a_2(null);

    /** The web view published to, or null once it is gone. */
    public WebView f() {
        return (WebView) b.get();
    }
}
