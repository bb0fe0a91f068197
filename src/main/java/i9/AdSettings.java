/*
 * Holds ad configuration flags and lists in volatile fields, so a write on one thread is seen by
 * readers on others. toString prints the fields in a fixed name=value form.
 */
package i9;

import ads2.AdProvider;

import java.util.ArrayList;
import java.util.List;

public final class AdSettings {
    public volatile boolean adaptiveBannersEnabled;
    public volatile boolean appConfigEnabled;
    /**
     * The element type is ads2.AdProvider, not the AdProvider interface of this package.
     */
    public volatile List<AdProvider> adProviderProxyFactories;
    public volatile boolean appQualityTrackingTestMode;
    public volatile boolean paidUser;
    public volatile ArrayList offlineBannerResources;
    public volatile boolean smartBannerEnabled;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("O7AdsSettings(isAdaptiveBannersEnabled=");
        sb.append(this.adaptiveBannersEnabled);
        sb.append(", isPaidUser=");
        sb.append(this.paidUser);
        sb.append(", isSmartBannerEnabled=");
        sb.append(this.smartBannerEnabled);
        sb.append(", isAppQualityTrackingTestMode=");
        sb.append(this.appQualityTrackingTestMode);
        sb.append(", offlineBannerResources=");
        sb.append(this.offlineBannerResources);
        sb.append(", adProviderProxyFactories=");
        return androidx.compose.animation.c.v(sb, this.adProviderProxyFactories, ')');
    }
}
