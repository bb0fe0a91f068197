package rewarded;

import app.ads4.BaseFullpageAd;
import app.async.AdConfig2;
import app.navidad.events.AdEventTracker;
import ads.navidad.loaders.AppServices;

import android.app.Activity;

import java.util.List;

/**
 * Base for rewarded ads: a fullpage ad whose show step, after the listener is stored, is onHide
 * (the RTB rewarded ad leaves that step empty and shows through show(Activity) instead).
 */
public abstract class BaseRewardedAd extends BaseFullpageAd {

    public BaseRewardedAd(String adProviderId, String adNetworkName, boolean enabled, int retryCount, List filters,
                          AppServices appServices, AdConfig2 taskExecutorService, AdEventTracker eventTracker, double ecpm) {
        super(adProviderId, adNetworkName, enabled, retryCount, filters, appServices, taskExecutorService, eventTracker, ecpm);
    }

    @Override
    public final void showAd(Activity activity) {
        onHide(activity);
    }

    public abstract void onHide(Activity activity);
}
