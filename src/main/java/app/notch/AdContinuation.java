/*
 * Keeps the state of a suspended CutoutRectsProvider.loadInterstitial call in its owner, activity,
 * session, result and label fields. invokeSuspend records the resumed result, sets label's sign
 * bit, and re-enters loadInterstitial with null arguments and this continuation.
 */
package app.notch;

import android.app.Activity;

import orientation.DeviceOrientation;

import ad.coroutines.SuspendLambdaBase;

public final class AdContinuation extends SuspendLambdaBase {
    public CutoutRectsProvider owner;
    public Activity activity;
    public DeviceOrientation session;
    public Object result;
    public int label;
    public final CutoutRectsProvider provider;

    public AdContinuation(CutoutRectsProvider cutoutRectsProvider, SuspendLambdaBase completion) {
        super(completion);
        this.provider = cutoutRectsProvider;
    }

    @Override // ad.coroutines.SuspendLambdaBase
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.provider.loadInterstitial(null, null, this);
    }
}
