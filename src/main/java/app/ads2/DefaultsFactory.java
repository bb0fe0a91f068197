package app.ads2;

import app.billing.BillingDelegate;

/**
 * Provides the video gallery's billing holder: the app's billing (BillingDelegate, which forwards
 * to the billing implementation), a new holder on each get().
 */
public final class DefaultsFactory implements javax.inject.Provider<BillingHolder> {
    @Override
    public BillingHolder get() {
        return new BillingHolder(BillingDelegate.INSTANCE);
    }
}
