/*
 * Holds one lazily created shared instance that calls HwAds.init the first time initialize runs
 * with an Activity.
 */
package app.ads.huawei;

import android.app.Activity;

import com.huawei.hms.ads.HwAds;

import listener.ActivityChangeListener;

public final class HuaweiAdsInitializer extends ActivityChangeListener {
    public static HuaweiAdsInitializer instance;
    public volatile boolean initialized = false;

    /**
     * The synchronized check and set stop two threads from both calling HwAds.init; once set, the
     * flag is never cleared, so later calls do nothing.
     */
    public final synchronized void initialize(Activity activity) {
        if (!this.initialized) {
            HwAds.init(activity);
            this.initialized = true;
        }
    }

    public static HuaweiAdsInitializer getInstance() {
        if (instance == null) {
            HuaweiAdsInitializer huaweiAdsInitializer = new HuaweiAdsInitializer();
            huaweiAdsInitializer.initialized = false;
            instance = huaweiAdsInitializer;
        }
        return instance;
    }
}
