package ads.adapters;

import ad.adapter.callback.IbaState;

import ads.display.TimedBannerAd;
import ads.navidad.loaders.AppServices;

import app.ads7.AdSlotData;
import app.async.AdConfig2;
import app.navidad.events.AdEventTracker;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.ixtenix.inventory.api.core.AdUnits;

import flow.AdError2;

import java.util.List;

/**
 * The "o7offline" banner adapter that NavidadAdapterFactory (variant 0) builds for banner units: it
 * needs no network and shows one of the app's own offline banner drawables (the ad settings'
 * offlineBannerResources, read from R.array.nativeAdFallbackDrawables), taking them in turn. The
 * display task keeps it in the slot while the container is displaying.
 */
public final class OfflineAdapter extends TimedBannerAd {
    public ImageView bannerView;

    public OfflineAdapter(String adNetworkName, String adUnitId, boolean enabled, int priority, int timeout, int retryLimit, List filters, AppServices appServices, AdConfig2 adProcessor, AdEventTracker adEventTracker, double bidFloorValue) {
        super(adNetworkName, adUnitId, enabled, priority, timeout, retryLimit, filters, appServices, adProcessor, adEventTracker, bidFloorValue);
    }

    /** Drops the banner view; the next show builds a new one. */
    @Override
    public final void load() {
        bannerView = null;
    }

    /** Builds the banner from the next offline drawable and reports it loaded; with none configured the load fails. */
    @Override
    public final void show(Activity activity) {
        int count = displayCount.getAndIncrement();
        List resources = appServices.network.getSettings().offlineBannerResources;
        if (resources == null || resources.isEmpty()) {
            dispatchCallback(new AdError2(3, "No offline banner resources."));
            return;
        }
        ImageView view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setAdjustViewBounds(true);
        view.setImageResource((Integer) resources.get(count % resources.size()));
        bannerView = view;
        unlockAdState();
    }

    /** With a view it reports the banner shown; without one it reports error 3 and returns null. */
    @Override
    public final View createView() {
        if (bannerView != null) {
            dispatchClose();
        } else {
            dispatchError(new AdError2(3, "Offline banner ad is incomplete."));
        }
        return bannerView;
    }

    @Override
    public final AdSlotData getSettings() {
        AdUnits adUnits = this.adUnits;
        AdSlotData settings = new AdSlotData();
        settings.width = displayCount.get();
        settings.height = -1;
        settings.imageUrl = adNetworkName;
        settings.position = IbaState.IBA_NOT_SET;
        settings.priority = retryCount;
        settings.duration = 1;
        settings.enabled = false;
        settings.visible = false;
        settings.label = (adUnits == null ? AdUnits.DEFAULT_BANNER : adUnits).getId();
        settings.callback = networkConfig;
        return settings;
    }
}
