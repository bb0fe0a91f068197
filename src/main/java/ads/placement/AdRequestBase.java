package ads.placement;

import ad.adapter.callback.AbstractAdAdapter;
import ad.adapter.callback.IbaState;

import app.ads7.AdSlotData;
import app.async.AdConfig2;
import app.navidad.events.AdEventTracker;

import ads.navidad.loaders.AppServices;

import android.app.Activity;

import com.ixtenix.inventory.api.core.AdUnits;

import java.util.List;

/**
 * Base for ad adapters that are shown on an activity.
 */
public abstract class AdRequestBase extends AbstractAdAdapter {

    public AdRequestBase(String providerTagParams, String providerTag,
                         boolean isInterstitialAd,
                         int adMode,
                         List tagFilter,
                         AppServices appServices,
                         AdConfig2 astConfig,
                         AdEventTracker adEventTracker,
                         Double labelFilter
    ) {
        super(providerTagParams, providerTag, isInterstitialAd, adMode, tagFilter, appServices, astConfig, adEventTracker, labelFilter);
    }

    public abstract void onShow(Activity activity);

    /** The adapter's event tracker, whose listener the interstitial's show step sets. */
    public final AdEventTracker getCallbackProxy() {
        return getAdapterState();
    }

    @Override
    public AdSlotData getSettings() {
        IbaState position = IbaState.IBA_NOT_SET;
        AdUnits units = super.adUnits;
        // Falls back to the default splash unit (this base's adapters are the splash ones) when no
        // units are set, so the label always comes from a non-null AdUnits.
        if (units == null) {
            units = AdUnits.DEFAULT_SPLASH;
        }
        String label = units.getId();

        // Slot settings are fixed: size -1 by -1, delay 0, interval 1, and both visibility flags
        // off. Only providerId, label and adCallback vary per adapter.
        AdSlotData settings = new AdSlotData();
        settings.width = -1;
        settings.height = -1;
        settings.imageUrl = adNetworkName;
        settings.position = position;
        settings.priority = 0;
        settings.duration = 1;
        settings.visible = false;
        settings.enabled = false;
        settings.label = label;
        settings.callback = networkConfig;

        return settings;
    }

}
