// Stand-in for the IAB Open Measurement SDK (bundled under com.iab.omid.library.jwplayer), which no registry serves:
// calls the measurement script's bridge inside a creative's web view.
package com.iab.omid.library.jwplayer.c;

import android.webkit.WebView;

import org.json.JSONObject;

public final class e {
    private static final e INSTANCE = new e();

    public static e a() {
        return INSTANCE;
    }

    /** Calls omidBridge.method(args...) in the web view, on its thread; a gone web view is skipped. */
    public void a(WebView webView, String method, Object... args) {
        if (webView == null) {
            return;
        }
        StringBuilder call = new StringBuilder("if(window.omidBridge){omidBridge.").append(method).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                call.append(',');
            }
            call.append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : String.valueOf(args[i]));
        }
        String script = call.append(")}").toString();
        webView.post(() -> webView.evaluateJavascript(script, null));
    }
}
