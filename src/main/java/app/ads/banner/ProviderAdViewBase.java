/*
 * Shared base for both banner containers that turns an ad into its view. getProviderAdView takes
 * the ad as a TimedBannerAd, asserts through the ad's executor that it runs on the main thread,
 * stores the event listener in the adapter state, and returns a newly created view.
 */
package app.ads.banner;

import ads.display.ActivityDisplayStrategy;
import ads.display.TimedBannerAd;
import ads.scene.AdSlot;
import ad.adapter.callback.AdEventListener;
import ad.adapter.callback.AdInfo;
import app.async.CallbackDispatcher;

import android.view.View;

public abstract class ProviderAdViewBase extends AdSlot {
    public ProviderAdViewBase(int i) {
        super(i);
    }

    @Override
    public final View getProviderAdView(AdInfo adInfo, AdEventListener adEventListener) {
        // Both casts must hold, or a ClassCastException is thrown before any state changes.
        TimedBannerAd timedBannerAd = (TimedBannerAd) ((ActivityDisplayStrategy) adInfo);
        ((CallbackDispatcher) timedBannerAd.taskExecutorService).checkMainThread();
        timedBannerAd.getAdapterState().adLoader = adEventListener;
        return timedBannerAd.createView();
    }
}
