package interstitial;

import app.ads4.BaseFullpageAd;
import app.async.AdConfig2;
import app.navidad.events.AdEventTracker;
import ads.navidad.loaders.AppServices;

import android.app.Activity;

import java.util.List;

/**
 * Base for interstitial ads: a fullpage ad whose show step, after the listener is stored, is
 * showInterstitial (as rewarded.BaseRewardedAd's is onHide).
 */
public abstract class BaseInterstitialAd extends BaseFullpageAd {

    public BaseInterstitialAd(String adProviderId, String adNetworkName, boolean enabled, int retryCount, List filters,
                              AppServices appServices, AdConfig2 taskExecutorService, AdEventTracker eventTracker, double ecpm) {
        super(adProviderId, adNetworkName, enabled, retryCount, filters, appServices, taskExecutorService, eventTracker, ecpm);
    }

    @Override
    public final void showAd(Activity activity) {
        showInterstitial(activity);
    }

    public abstract void showInterstitial(Activity activity);
}
