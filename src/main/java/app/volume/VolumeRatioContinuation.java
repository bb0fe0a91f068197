/*
 * Coroutine body that returns the current volume of one audio stream as a whole-number percentage
 * of that stream's maximum, boxed as a Long; invoke creates a fresh instance and returns its
 * body's result directly.
 */
package app.volume;

import ad.coroutines.LambdaImpl;

import app.functional.TwoArgFunction;

import app.lazy.support.UnitValue;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.launch.AppHelper;

import kotlin.coroutines.Continuation;

public final class VolumeRatioContinuation extends LambdaImpl implements TwoArgFunction {
    public final VolumeManager this$0;

    public VolumeRatioContinuation(VolumeManager volumeManager, Continuation continuation) {
        super(2, continuation);
        this.this$0 = volumeManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VolumeRatioContinuation(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VolumeRatioContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.instance);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(obj);
        // Volume of stream 3 as a percentage of its maximum
        return new Long((long) ((double) this.this$0.audioManager.getStreamVolume(3) / this.this$0.audioManager.getStreamMaxVolume(3) * 100));
    }
}
