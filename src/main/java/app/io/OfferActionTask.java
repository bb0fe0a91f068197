package app.io;

import app.animation.KeyframeList;
import app.json.io.MapUtils;
import app.listeners.PromptDialog;
import app.loader2.AnimationThread;
import app.net.NetworkMonitor;

import com.ixtenix.felis.ixbenia.data.GWOfferData;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Runnable that performs one of several tasks, chosen by {@code kind}.
 */
public final class OfferActionTask implements Runnable {

    public final int kind;
    public final Object payload;
    public final Object context;
    public final Object helper;
    public final Object owner;

    public OfferActionTask(Object owner, Object payload, Object context, Object helper, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.context = context;
        this.helper = helper;
    }

    /**
     * Always selects kind 0: payload is the offer, helper opens URLs and owner is the dialog that
     * is dismissed.
     */
    public OfferActionTask(GWOfferData offerData, Context context, KeyframeList urlOpener, PromptDialog gwManager) {
        this.kind = 0;
        this.payload = offerData;
        this.context = context;
        this.helper = urlOpener;
        this.owner = gwManager;
    }

    @Override
    public final void run() {
        switch (kind) {
        case 0: {
            GWOfferData offerData2 = (GWOfferData) payload;
            offerData2.getAppId();
            try {
                // Open the action URL directly if possible; otherwise open the resolved click URL
                boolean isDeepLink = false;
                // An invalid action URL sets the flag, and then only the resolved click URL is
                // opened. A valid action URL is opened directly, and a failure to open it also
                // sets the flag.
                if (!MapUtils.isValidUrl(offerData2.getActionUrl())) {
                    isDeepLink = true;
                } else {
                    try {
                        MapUtils.openUrl((Context) this.context, offerData2.getActionUrl());
                    } catch (Exception e) {
                        offerData2.getActionUrl();
                        isDeepLink = true;
                    }
                }
                try {
                    var redirectUrlBuilder = new StringBuilder(offerData2.getClickUrl());
                    var urlOpener = (KeyframeList) this.helper;
                    // The click URL is resolved on every path, even when the action URL has
                    // already been opened.
                    var url = urlOpener.resolveRedirect(redirectUrlBuilder.toString(), isDeepLink);
                    if (isDeepLink && MapUtils.isValidUrl(url)) {
                        var context = (Context) this.context;
                        MapUtils.openUrl(context, url);
                    }
                } catch (Exception e2) {
                    // A failure while resolving or opening also dismisses the dialog before
                    // returning. Every path of kind 0 ends with dismiss.
                    offerData2.getId();
                    ((PromptDialog) this.owner).dismiss();
                    return;
                }
            } catch (Exception e3) {
                offerData2.getId();
            }
            ((PromptDialog) this.owner).dismiss();
            return;
        }
        // Kind 1 left out: Bugsnag's native library loader (com.bugsnag.android.A0_2, out for good, its only creator).
        default: {
            ((ImageView) ((NetworkMonitor) ((AnimationThread) this.owner).owner).getSubject()).setLayoutParams((RelativeLayout.LayoutParams) payload);
            ((ImageView) ((NetworkMonitor) ((AnimationThread) this.owner).owner).getPartner()).setLayoutParams((RelativeLayout.LayoutParams) this.context);
            ((ImageView) ((NetworkMonitor) ((AnimationThread) this.owner).owner).getPartner()).setVisibility(0);
            ((ImageView) ((NetworkMonitor) ((AnimationThread) this.owner).owner).getSubject()).setVisibility(0);
            Object obj = this.helper;
            synchronized (obj) {
                // Wakes a single thread waiting on helper's monitor, only after both views have
                // been updated.
                obj.notify();
            }
            return;
        }
        }
    }
}
