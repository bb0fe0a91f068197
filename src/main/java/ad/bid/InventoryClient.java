/*
 * Holds what an inventory client works with: app services settings and an Android context fixed at
 * construction, plus a server URL that stays mutable. Class initialization also constructs a
 * MarkerHolderB.
 */
package ad.bid;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import ads.navidad.loaders.AppServices;

public final class InventoryClient {

    public String serverUrl;

    public final AppServices settings;
    public final Context context;

    static {
        new MarkerHolderB(null);
    }

    public InventoryClient(final AppServices settings, final Context context) {
        this.settings = settings;
        this.context = context;
    }

    @VisibleForTesting
    public static void getServerUrls$o7_inventory_navidad_o7Release$annotations() {
    }
}
