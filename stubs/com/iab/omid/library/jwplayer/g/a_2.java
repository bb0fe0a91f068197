// Stand-in for the IAB Open Measurement SDK (bundled under com.iab.omid.library.jwplayer), which no registry serves:
// a session's publisher: the creative's web view and the last visibility state sent to it.
package com.iab.omid.library.jwplayer.g;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class a_2 {
    public enum a_3 { AD_STATE_VISIBLE, AD_STATE_NOTVISIBLE }

    /** The creative's web view, held weakly. */
    public final WeakReference<WebView> a;
    /** The last state sent, or null before the first. */
    public a_3 d;
    /** When the session started; state taken before it is not sent. */
    public final long e_2 = System.nanoTime();

    public a_2(WebView webView) {
        this.a = new WeakReference<>(webView);
    }
}
