package app.ads2;

import app.billing.BillingDelegate;
import dorsatia.MrecAds;

/**
 * Provides the video gallery's MREC controller: the activity's medium rectangle (from the given
 * provider) with the app's billing, a new controller on each get().
 */
public final class ReporterFactory implements javax.inject.Provider<MrecController> {
    public final javax.inject.Provider mrecProvider;

    public ReporterFactory(javax.inject.Provider mrecProvider) {
        this.mrecProvider = mrecProvider;
    }

    @Override
    public MrecController get() {
        return new MrecController((MrecAds) mrecProvider.get(), BillingDelegate.INSTANCE);
    }
}
