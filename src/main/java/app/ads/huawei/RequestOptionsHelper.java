/*
 * Rewrites the global Huawei ad request options from a personalization flag and from consent data.
 * That data is the app's jurisdiction and the named network's restrictions.
 */
package app.ads.huawei;

import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.RequestOptions;

import ads.navidad.loaders.AppServices;
import app.adconfig.ComplianceStatusProvider;
import app.billing7.BillingConnection;
import consent.ConsentRegion;

public final class RequestOptionsHelper {
    public static RequestOptionsHelper instance;

    public static void setRequestOptions(String str, AppServices appServices, boolean z) {
        RequestOptions.Builder builder = HwAds.getRequestOptions().toBuilder();
        // True requests personalized ads (0); false requests non-personalized ads (1).
        if (z) {
            builder.setNonPersonalizedAd(0);
        } else {
            builder.setNonPersonalizedAd(1);
        }
        ConsentRegion jurisdiction = ((ComplianceStatusProvider) appServices.legislation).getJurisdiction();
        BillingConnection adNetworkRestrictions = ((ComplianceStatusProvider) appServices.legislation).getAdNetworkRestrictions(str);
        boolean z3 = ConsentRegion.GDPR.equals(jurisdiction);
        // Under GDPR the under-age tag is paused XOR 1: an unpaused network gives 1, a paused one
        // gives 0. In any other jurisdiction it is -1.
        int paused = adNetworkRestrictions.paused ? 1 : 0;
        if (z3) {
            builder.setTagForUnderAgeOfPromise(paused ^ 1);
        } else {
            builder.setTagForUnderAgeOfPromise(-1);
        }
        // The child-protection tag follows the same rule, but only for COPPA; every other region
        // gets -1.
        if (ConsentRegion.COPPA.equals(jurisdiction)) {
            builder.setTagForChildProtection(paused ^ 1);
        } else {
            builder.setTagForChildProtection(-1);
        }
        // Applies the options process-wide, so they affect later requests, not just this
        // adapter's.
        HwAds.setRequestOptions(builder.build());
    }

    /** The same options, through the helper the adapters hold. */
    public void applyRequestOptions(String adNetworkName, AppServices appServices, boolean personalized) {
        setRequestOptions(adNetworkName, appServices, personalized);
    }

    public static RequestOptionsHelper getInstance() {
        if (instance == null) {
            instance = new RequestOptionsHelper();
        }
        return instance;
    }
}
