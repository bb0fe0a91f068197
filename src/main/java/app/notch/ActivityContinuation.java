/*
 * Keeps the state of a suspended ManufacturerNotchProvider.loadInterstitial call: the activity,
 * orientation session, iterator, last result and state label. invokeSuspend stores the resumed
 * result, sets the sign bit of label, and calls loadInterstitial again with null arguments and
 * this continuation, so any values needed after resuming must come from these fields.
 */
package app.notch;

import android.app.Activity;

import java.util.Iterator;

import orientation.DeviceOrientation;

import ad.coroutines.SuspendLambdaBase;

public final class ActivityContinuation extends SuspendLambdaBase {
    public Activity activity;
    public DeviceOrientation session;
    public Iterator iterator;
    public Object result;
    public int label;
    public final ManufacturerNotchProvider provider;

    public ActivityContinuation(ManufacturerNotchProvider manufacturerNotchProvider, SuspendLambdaBase completion) {
        super(completion);
        this.provider = manufacturerNotchProvider;
    }

    @Override // ad.coroutines.SuspendLambdaBase
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.provider.loadInterstitial(null, null, this);
    }
}
