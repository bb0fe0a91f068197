/*
 * A coroutine body that reports a failed ad load for the given ad units to an optional listener.
 * invoke builds a fresh copy through create and returns whatever its body returns; the body
 * rethrows a failure result first, then calls onAdFailed.
 */
package app.ads5;

import kotlinx.coroutines.CoroutineScope;

import com.ixtenix.inventory.api.core.AdUnits;

import app.lazy.support.UnitValue;

import app.functional.TwoArgFunction;

import app.launch.AppHelper;

import ad.coroutines.LambdaImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import i9.AdLoadListener;

import kotlin.coroutines.Continuation;

public final class AdShowJob extends LambdaImpl implements TwoArgFunction {

    public final AdLoadListener listener;

    public final AdUnits adUnits;

    public AdShowJob(AdLoadListener adLoadListener, AdUnits adUnits, Continuation continuation) {
        super(2, continuation);
        this.listener = adLoadListener;
        this.adUnits = adUnits;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AdShowJob(this.listener, this.adUnits, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body's own result is passed back, unlike the refresh job, so invoke can return null.
        return ((AdShowJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.instance);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(obj);
        AdLoadListener adLoadListener = this.listener;
        // With no listener nothing is reported, and null rather than the unit value is returned.
        if (adLoadListener != null) {
            adLoadListener.onAdFailed(this.adUnits);
            return UnitValue.instance;
        }
        return null;
    }
}
