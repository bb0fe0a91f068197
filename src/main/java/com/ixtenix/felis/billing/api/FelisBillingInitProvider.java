/*
 * A startup provider that gives its base class a one-argument function adapter over the billing
 * delegate singleton, so billing setup runs from the base class's startup hook.
 */
package com.ixtenix.felis.billing.api;

import ads.video.renderer.FunctionAdapter;

import app.provider.StartupProvider;

import app.billing.BillingDelegate;

public final class FelisBillingInitProvider extends StartupProvider {
    public FelisBillingInitProvider() {
        // Reference to BillingDelegate.load(Context), run on startup.
        super((kotlin.jvm.functions.Function1) new FunctionAdapter(1, BillingDelegate.INSTANCE));
    }
}
