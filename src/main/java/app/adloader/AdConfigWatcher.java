package app.adloader;

import ad.selection.Request2;
import ads.display3.AdDisplayController;
import app.adconfig.SessionDefaultsHolder;
import app.lazy.support.ExperimentalCoroutinesApi;
import com.ixtenix.inventory.navidad.o7.config.InventoryConfig;

public final class AdConfigWatcher {
    public final AdDisplayController display;
    public final Request2 request;
    public final ActivityAdController adController;

    public AdConfigWatcher(Request2 request2, AdDisplayController adDisplayController) {
        this.request = request2;
        this.display = adDisplayController;
        // Only ActivityAdController requests get the inventory lookup; any other request leaves
        // adController null.
        this.adController = request2 instanceof ActivityAdController ? (ActivityAdController) request2 : null;
        if (this.adController != null) {
            InventoryConfig config = ((SessionDefaultsHolder) this.adController.appServices.sessionDefaults).getInventoryConfig();
            // Without an inventory config the ad unit lookup is skipped; its result is not kept.
            if (config != null) {
                config.findAdUnit(this.adController.adUnits);
            }
        }
    }

    @ExperimentalCoroutinesApi
    public static void enabledAnnotations() {
    }
}
