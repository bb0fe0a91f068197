/*
 * Keeps one AdUnits value fixed at construction; getAdUnits returns it and loadUnits copies it
 * into an AbstractAdLoader's adUnits field, which that loader's getSettings reads.
 */
package ads.core;

import app.async.AdConfig2;
import ads.display3.AdStateManager;
import ads.display3.AdUnitController;
import ads.display3.DisplayStrategyProvider;
import ads.navidad.loaders.AppServices;
import ads.telemetry.AdEventJson;

import com.ixtenix.inventory.api.core.AdUnits;

public final class AdUnitsLoader extends AdUnitController {
    public final AdUnits adUnits;


    public AdUnitsLoader(
            DisplayStrategyProvider adDisplayStrategyFactory,
            AdStateManager adStateManager,
            AdConfig2 adConfig,
            AppServices appServices,
            AdEventJson adEventJson,
            AdUnits adUnits
    ) {
        super(adDisplayStrategyFactory, adStateManager, adConfig, appServices, adEventJson);
        this.adUnits = adUnits;
    }

    @Override
    public final AdUnits getAdUnits() {
        return adUnits;
    }

    /** Hands this controller's units to the loader, before its load callbacks read them. */
    public final void loadUnits(AbstractAdLoader loader) {
        // Any units the loader held are overwritten; if this controller was built with null,
        // getSettings on the loader then falls back to the default native unit.
        loader.adUnits = adUnits;
    }
}
