/*
 * Continuation frame for the controller's updateAdStatus suspend call: it stores the resumed
 * result and a label, then re-enters updateAdStatus with itself.
 */
package app.ads5;

import ad.coroutines.SuspendLambdaBase;

public final class UpdateAdStatusContinuation extends SuspendLambdaBase {

    public Object result;

    public int label;

    public InterstitialAdController savedController;

    public final InterstitialAdController controller;

    public UpdateAdStatusContinuation(InterstitialAdController interstitialAdController, SuspendLambdaBase suspendLambdaBase) {
        super(suspendLambdaBase);
        this.controller = interstitialAdController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit in label marks this frame as being resumed before updateAdStatus is
        // re-entered with it.
        this.label |= Integer.MIN_VALUE;
        return this.controller.updateAdStatus(this);
    }
}
