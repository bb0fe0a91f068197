package app.dispatch;

import android.view.ViewGroup;

import app.billing7.BillingConnection;
import app.immersive.ImmersiveListener;
import video.VideoSurfaceManager;

import ads.navidad.loaders.AppServices;
import ads.scene.AdSlot;
import ads.viewmodel.ControlsPlugin;
import display.AdDisplayListener;
import display.AdDisplayController;

/**
 * `kind` picks both the action and the type `target` must have; `flag` is passed to that action.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    // Kind 1's ad to show (the constructor below), null for the other kinds.
    public final AdDisplayListener ad;

    public DispatchTask(int i, Object obj, boolean z) {
        this.kind = i;
        this.target = obj;
        this.flag = z;
        this.ad = null;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((WebPlayerBridge) this.target).player.setMuted(this.flag);
                return;
            case 1: {
                AdDisplayController adDisplayController = (AdDisplayController) this.target;
                AdSlot adSlot = adDisplayController.scheduler;
                ViewGroup viewGroup = (ViewGroup) adSlot.adParentRoot;
                AppServices appServices = adDisplayController.reporter;
                if (viewGroup == null) {
                    throw null;
                }
                // When `flag` is true, the current ad is cleared before the slot is shown again.
                if (this.flag) {
                    adDisplayController.setShowingAdapter(null);
                }
                // A ready ad is put in the slot; otherwise the slot is only shown again with the ad it holds.
                adSlot.showAd(this.flag ? this.ad : null, appServices, adDisplayController.adUnits, adDisplayController);
                if (adDisplayController.listener != null) {
                    adDisplayController.listener.onAdShown(adDisplayController.adUnits, ((ad.adapter.callback.AbstractAdAdapter) this.ad).adProviderId);
                }
                return;
            }
            case 2:
                BillingConnection billingConnection = (BillingConnection) this.target;
                // true enters immersive mode and false leaves it; the immersive listener must be an
                // ImmersiveListener.
                if (this.flag) {
                    ((ImmersiveListener) billingConnection.getImmersiveListener()).enterImmersive();
                    return;
                } else {
                    ((ImmersiveListener) billingConnection.getImmersiveListener()).exitImmersive();
                    return;
                }
            // Cases 3 to 5 (Media3's audio renderer event dispatcher, DownloadHelper and PreCacheHelper lambdas: library internals that no app code creates) were dropped.
            case 6:
                // The third argument is always false for this kind.
                VideoSurfaceManager.createSurface((VideoSurfaceManager) this.target, this.flag, false);
                return;
            default:
                // Every kind above 6 lands here, so `target` must be a ControlsPlugin or null;
                // null does nothing.
                ControlsPlugin controlsPlugin = (ControlsPlugin) this.target;
                if (controlsPlugin != null) {
                    controlsPlugin.setActive(this.flag);
                    return;
                }
                return;
        }
    }

    /**
     * This always builds a kind-1 task: the controller shows the ad (callback) in its slot.
     */
    public DispatchTask(AdDisplayController adDisplayController, AdDisplayListener callback, boolean z) {
        this.kind = 1;
        this.target = adDisplayController;
        this.flag = z;
        this.ad = callback;
    }
}
