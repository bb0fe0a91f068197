/*
 * Runnable whose kind selects the work. Kind 0 delivers an HTTP request's result or error, then
 * finishes or marks the request and runs an optional follow-up task. Kind 2 applies two layout
 * params to the paired ImageViews of an animation. Any other kind does nothing when run.
 */
package app.net;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.loader2.AnimationThread;


public final class ResponseDeliveryRunnable implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;
    public final Object third;

    /**
     * This constructor stores its arguments out of field order: obj goes to third, obj2 to first
     * and obj3 to second.
     */
    public ResponseDeliveryRunnable(Object obj, int i, Object obj2, Object obj3) {
        this.kind = i;
        this.third = obj;
        this.first = obj2;
        this.second = obj3;
    }

    /**
     * Builds a kind 0 delivery for the request, its monitor and an optional follow-up task.
     */
    public ResponseDeliveryRunnable(HttpRequest httpRequest, NetworkMonitor networkMonitor, TaskRunnable taskRunnable) {
        this.kind = 0;
        this.first = httpRequest;
        this.second = networkMonitor;
        this.third = taskRunnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                HttpRequest httpRequest = (HttpRequest) this.first;
                // The request is marked delivered first; a null owner from the monitor means
                // success, so the monitor's target is delivered, otherwise the owner is the
                // LoadError reported.
                httpRequest.markDelivered();
                NetworkMonitor networkMonitor = (NetworkMonitor) this.second;
                LoadError owner = (LoadError) networkMonitor.getOwner();
                if (owner == null) {
                    httpRequest.deliverResponse(networkMonitor.getTarget());
                } else {
                    HttpRequest httpRequest2 = (HttpRequest) this.first;
                    ResultCallback resultCallback = null;
                    // The listener is read under the request's lock but called after releasing it,
                    // so onError never runs while that lock is held; a null listener drops the
                    // error.
                    synchronized (httpRequest2.lock) {
                        resultCallback = httpRequest2.errorListener;
                    }
                    if (resultCallback != null) {
                        resultCallback.onError(owner);
                    }
                }
                // A set connected flag leaves the request open with an intermediate-response
                // marker; otherwise it is finished with "done".
                if (((NetworkMonitor) this.second).connected) {
                    ((HttpRequest) this.first).addMarker("intermediate-response");
                } else {
                    ((HttpRequest) this.first).finish("done");
                }
                // The follow-up task runs last, after delivery and marking, and may be null.
                TaskRunnable taskRunnable = (TaskRunnable) this.third;
                if (taskRunnable != null) {
                    taskRunnable.run();
                    return;
                }
                return;
            // Kind 1 dropped: Bugsnag's DeliveryDelegate delivery step (the library's own internals,
            // package-private there), which no app code creates.
            case 2:
                // The animation's owner must be a NetworkMonitor whose subject and partner are
                // ImageViews; first sizes the subject and second the partner.
                AnimationThread animationThread = (AnimationThread) this.third;
                ((ImageView) ((NetworkMonitor) animationThread.owner).getSubject()).setLayoutParams((RelativeLayout.LayoutParams) this.first);
                ((ImageView) ((NetworkMonitor) animationThread.owner).getPartner()).setLayoutParams((RelativeLayout.LayoutParams) this.second);
                return;
            // Other kinds dropped: a web view script loader (webview.ViewManager2, held by no file) that
            // no app code creates.
        }
    }
}
