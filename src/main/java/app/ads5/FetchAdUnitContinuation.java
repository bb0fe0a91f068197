/*
 * Continuation frame for the controller's fetchAdUnit suspend call: it stores the resumed result
 * and a label, then re-enters fetchAdUnit with itself.
 */
package app.ads5;

import ad.coroutines.SuspendLambdaBase;

public final class FetchAdUnitContinuation extends SuspendLambdaBase {

    public Object result;

    public int label;

    public InterstitialAdController savedController;

    public final InterstitialAdController controller;

    public FetchAdUnitContinuation(InterstitialAdController interstitialAdController, SuspendLambdaBase suspendLambdaBase) {
        super(suspendLambdaBase);
        this.controller = interstitialAdController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit in label marks this frame as being resumed before fetchAdUnit is
        // re-entered with it.
        this.label |= Integer.MIN_VALUE;
        return this.controller.fetchAdUnit(this);
    }
}
