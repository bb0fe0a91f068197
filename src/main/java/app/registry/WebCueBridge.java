/*
 * Exposes two JavaScript callbacks that post work to handler rather than running it on the calling
 * thread. getCues forwards the cue string in CallbackTask kind 4.
 */
package app.registry;

import app.animation.DispatchRunnable;
import app.helpers.CallbackTask;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import java.util.HashSet;

public final class WebCueBridge {

    /**
     * handler must be set before the page calls either method, since both post to it.
     */
    public Handler handler;
    public HashSet pendingCues;
    public HashSet bufferedCues;

    @JavascriptInterface
    public final void getCues(String cues) {
        handler.post(new CallbackTask(4, this, cues));
    }

    @JavascriptInterface
    public final void handleBufferingState() {
        handler.post(new DispatchRunnable(this, 3));
    }
}
