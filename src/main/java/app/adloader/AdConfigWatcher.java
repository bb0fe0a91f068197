/*
 * Bundles an ad request with its display controller and, when the request is an app.adloader
 * ActivityAdController, also exposes it as the loaded instance. Construction is also where the
 * stored inventory config is asked to find that controller's ad units.
 */
package app.adloader;

import ad.selection.Request2;
import app.adconfig.SessionDefaultsHolder;
import kotlinx.coroutines.ExperimentalCoroutinesApi;
import com.ixtenix.inventory.navidad.o7.config.InventoryConfig;

public final class AdConfigWatcher {
    /**
     * A different class from app.adloader.ActivityAdController despite sharing its simple name.
     */
    public final ads.display3.ActivityAdController display;
    public final Request2 request;
    public final ActivityAdController adController;

    public AdConfigWatcher(Request2 request2, ads.display3.ActivityAdController adDisplayController) {
        this.request = request2;
        this.display = adDisplayController;
        // Any other Request2 leaves adController null, and the config lookup below is skipped.
        this.adController = request2 instanceof ActivityAdController ? (ActivityAdController) request2 : null;
        if (this.adController != null) {
            // Requires appServices.persistence to be a SessionDefaultsHolder, or the cast throws
            // ClassCastException; a null config simply skips findAdUnit.
            InventoryConfig config = ((SessionDefaultsHolder) this.adController.appServices.persistence).getInventoryConfig();
            if (config != null) {
                config.findAdUnit(this.adController.adUnits);
            }
        }
    }

    /** The unit, its display controller and the loaded instance, as the ads facade reads them. */
    public Request2 getInventory() {
        return request;
    }

    public ads.display3.ActivityAdController getPresenter() {
        return display;
    }

    public ActivityAdController getLoadedInventory() {
        return adController;
    }

    @ExperimentalCoroutinesApi
    public static void enabledAnnotations() {
    }
}
