/*
 * Factory whose get() always returns BillingDelegate.INSTANCE and creates nothing.
 */
package app.activity;

import app.billing.BillingDelegate;

public final class SchedulerProvider implements dagger.internal.Factory {

    @Override
    public Object get() {
        return BillingDelegate.INSTANCE;
    }
}
