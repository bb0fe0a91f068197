/*
 * Relays splash-ad load, dismiss and failure events to a HuaweiSplashAdapter held only by a weak
 * reference. When the ad is dismissed, it also closes the fullscreen renderer activity before
 * reporting the show as done.
 */
package app.ads.huawei;

import com.huawei.hms.ads.splash.SplashView;
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity;

import app.ads.AdEnums;
import app.signature.RsaSignatureVerifier;
import com.ixtenix.inventory.navidad.adapters.huawei.HuaweiSplashAdapter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class HuaweiSplashLoadListener extends SplashView.SplashAdLoadListener {
    /**
     * A weak reference, so the listener does not keep the adapter alive; each callback reads it
     * again and does nothing if it has been cleared.
     */
    public final WeakReference activityRef;
    public final RsaSignatureVerifier errorFactory = new RsaSignatureVerifier();

    public HuaweiSplashLoadListener(WeakReference<HuaweiSplashAdapter> weakReference) {
        this.activityRef = weakReference;
    }

    @Override
    public final void onAdLoaded() {
        HuaweiSplashAdapter huaweiSplashAdapter = (HuaweiSplashAdapter) this.activityRef.get();
        if (huaweiSplashAdapter != null) {
            huaweiSplashAdapter.unlockAdState();
        }
    }

    @Override
    public final void onAdDismissed() {
        // showPending (dismissed) is set before the fullscreen activity finishes and before dispatchShow, so
        // anything those steps trigger sees the flag.
        HuaweiSplashAdapter huaweiSplashAdapter = (HuaweiSplashAdapter) this.activityRef.get();
        if (huaweiSplashAdapter != null) {
            huaweiSplashAdapter.setShowPending(true);
        }
        // Finishes the fullscreen renderer activity only if a static reference to it exists and
        // still points to a live activity.
        Reference reference = FullscreenRendererActivity.activityReference;
        if (reference != null) {
            FullscreenRendererActivity fullscreenRendererActivity = (FullscreenRendererActivity) reference.get();
            if (fullscreenRendererActivity != null) {
                fullscreenRendererActivity.finish();
            }
        }
        // Read again after finish(), since the adapter may have been cleared meanwhile.
        HuaweiSplashAdapter huaweiSplashAdapter2 = (HuaweiSplashAdapter) this.activityRef.get();
        if (huaweiSplashAdapter2 != null) {
            huaweiSplashAdapter2.dispatchShow(null, true);
        }
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        HuaweiSplashAdapter huaweiSplashAdapter = (HuaweiSplashAdapter) this.activityRef.get();
        if (huaweiSplashAdapter != null) {
            // The status gets the code as text, plus a message built by AdEnums.concatInt from the
            // code and the splash-load-fail prefix.
            huaweiSplashAdapter.dispatchCallback(this.errorFactory.parseStatus(String.valueOf(i), AdEnums.concatInt(i, "splash load fail: ")));
        }
    }
}
