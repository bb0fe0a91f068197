package ads.core;

import ad.adapter.callback.AbstractAdAdapter;
import ad.adapter.callback.AdEventListener;
import ad.adapter.callback.IbaState;

import app.ads7.AdSlotData;
import app.async.AdConfig2;
import app.navidad.events.AdEventTracker;
import app.storage.ItemUnlocker;

import ads.navidad.loaders.AppServices;

import android.app.Activity;

import com.ixtenix.inventory.api.core.AdUnits;

import java.util.List;

public abstract class AbstractAdLoader extends AbstractAdAdapter {

    public AbstractAdLoader(String adNetworkId,  String networkConfig, boolean adEnabled, int rank, List adPositions, AppServices adServices, AdConfig2 adConfig, AdEventTracker adEventTracker, Double ran) {
        super(adNetworkId, networkConfig, adEnabled, rank, adPositions, adServices, adConfig, adEventTracker, ran);
    }

    public abstract void loadAd(Activity activity, AdEventListener callback, ItemUnlocker itemUnlocker);
    public abstract void onLoaded();


    /**
     * Builds a new AdSlotData on each call. When this loader has no ad units, the label comes from
     * the default native unit (the loaders of this base are native ones), so getId() is never
     * called on null.
     */
    @Override
    public AdSlotData getSettings() {
        IbaState ibaState = IbaState.IBA_NOT_SET;
        AdUnits adUnits = this.adUnits;
        if (adUnits == null) {
            adUnits = AdUnits.DEFAULT_NATIVE;
        }
        String label = adUnits.getId();
        AdSlotData settings = new AdSlotData();
        // These are fixed values. Only imageUrl, label and callback differ between loaders.
        settings.width = -1;
        settings.height = -1;
        settings.imageUrl = adNetworkName;
        settings.position = ibaState;
        settings.priority = 0;
        settings.duration = 1;
        settings.visible = false;
        settings.enabled = false;
        settings.label = label;
        settings.callback = networkConfig;
        return settings;
    }
}
