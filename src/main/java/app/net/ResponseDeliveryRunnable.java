package app.net;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.json.io.Worker;
import app.loader2.AnimationThread;
import app.thread.ConfigHolder;
import webview.ViewManager2;

import com.bugsnag.android.B0_2;
import com.bugsnag.android.D_2;
import com.bugsnag.android.DeliveryDelegate;
import com.bugsnag.android.b0_2;
import com.bugsnag.android.f0_2;

public final class ResponseDeliveryRunnable implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;
    public final Object third;

    /**
     * Generic form: obj goes to third, obj2 to first, obj3 to second; kind picks the branch in
     * run().
     */
    public ResponseDeliveryRunnable(Object obj, int i, Object obj2, Object obj3) {
        this.kind = i;
        this.third = obj;
        this.first = obj2;
        this.second = obj3;
    }

    /**
     * Kind 0: delivers one network result for a request, then runs the optional follow-up task.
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
                // The request is marked delivered before either listener runs.
                httpRequest.markDelivered();
                NetworkMonitor networkMonitor = (NetworkMonitor) this.second;
                LoadError owner = (LoadError) networkMonitor.getOwner();
                // A null error owner means success; otherwise the error goes to the error
                // listener.
                if (owner == null) {
                    httpRequest.deliverResponse(networkMonitor.getTarget());
                } else {
                    HttpRequest httpRequest2 = (HttpRequest) this.first;
                    ResultCallback resultCallback = null;
                    // The error listener is read under the request lock but called outside it.
                    synchronized (httpRequest2.lock) {
                        resultCallback = httpRequest2.errorListener;
                    }
                    if (resultCallback != null) {
                        resultCallback.onError(owner);
                    }
                }
                // An intermediate response keeps the request open; only a final one finishes it.
                if (((NetworkMonitor) this.second).connected) {
                    ((HttpRequest) this.first).addMarker("intermediate-response");
                } else {
                    ((HttpRequest) this.first).finish("done");
                }
                TaskRunnable taskRunnable = (TaskRunnable) this.third;
                // The follow-up task may be null and runs last, after finish or marking.
                if (taskRunnable != null) {
                    taskRunnable.run();
                    return;
                }
                return;
            case 1:
                // Kind 1: tries one event delivery and logs the outcome.
                DeliveryDelegate deliveryDelegate = (DeliveryDelegate) this.third;
                B0_2 bugsnagLogger = deliveryDelegate.b;
                bugsnagLogger.g("DeliveryDelegate#deliverPayloadInternal() - attempting event delivery");
                f0_2 payload = (f0_2) this.first;
                ConfigHolder configHolder = deliveryDelegate.d;
                Worker a = configHolder.getDeliveryParams(payload);
                // Ordinal 0 logs success, 1 saves the payload for later, 2 logs a failure; other
                // ordinals do nothing.
                int ordinal = ((D_2) configHolder.delivery).a(payload, a).ordinal();
                if (ordinal == 0) {
                    bugsnagLogger.c("Sent 1 new event to Bugsnag");
                    return;
                } else if (ordinal == 1) {
                    bugsnagLogger.e("Could not send event(s) to Bugsnag, saving to disk to send later");
                    deliveryDelegate.a((b0_2) this.second, false);
                    return;
                } else if (ordinal != 2) {
                    return;
                } else {
                    bugsnagLogger.e("Problem sending event to Bugsnag");
                    return;
                }
            case 2:
                // Kind 2: applies the first layout params to the target image view and the second
                // to the context one.
                AnimationThread animationThread = (AnimationThread) this.third;
                ((ImageView) ((NetworkMonitor) animationThread.owner).target).setLayoutParams((RelativeLayout.LayoutParams) this.first);
                ((ImageView) ((NetworkMonitor) animationThread.owner).context).setLayoutParams((RelativeLayout.LayoutParams) this.second);
                return;
            default:
                ((ViewManager2) this.third).getClass();
                ViewManager2.load((WebView) this.first, (String) this.second);
                return;
        }
    }
}
