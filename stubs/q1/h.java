// Stand-in for the IAB Open Measurement SDK (imported under renamed packages), which no registry serves:
// a session's context: partner, web view or script content, verification scripts.
package q1;

import android.webkit.WebView;

import java.util.List;

public final class h {
    public final q3.h partner;
    public final WebView webView;
    public final String scriptContent;
    public final List<?> verificationScripts;
    public final q3.c type;

    public h(q3.h partner, WebView webView, String scriptContent, List<?> verificationScripts, q3.c type) {
        this.partner = partner;
        this.webView = webView;
        this.scriptContent = scriptContent;
        this.verificationScripts = verificationScripts;
        this.type = type;
    }
}
