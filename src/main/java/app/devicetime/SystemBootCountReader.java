/*
 * Coroutine block that reads DeviceTime.systemBootCount from the storage's SharedPreferences and
 * returns it as a boxed Integer, with 0 for an unset key. create makes a new reader for each
 * continuation, and invoke runs that copy at once with the unit value. invokeSuspend completes
 * without suspending and returns the count directly.
 */
package app.devicetime;

import ad.coroutines.LambdaImpl;

import android.content.SharedPreferences;

import kotlinx.coroutines.CoroutineScope;

import app.functional.TwoArgFunction;

import app.launch.AppHelper;

import app.lazy.support.UnitValue;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SystemBootCountReader extends LambdaImpl implements TwoArgFunction {
    public final DeviceTimeStorage owner;

    public SystemBootCountReader(DeviceTimeStorage owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override // ad.coroutines.LambdaImpl
    public final Continuation create(Object obj, Continuation completion) {
        return new SystemBootCountReader(this.owner, completion);
    }

    @Override // app.functional.TwoArgFunction
    public final Object invoke(Object obj, Object continuation) {
        SystemBootCountReader systemBootCountReader = (SystemBootCountReader) create((CoroutineScope) obj, (Continuation) continuation);
        UnitValue unitValue = UnitValue.instance;
        return systemBootCountReader.invokeSuspend(unitValue);
    }

    @Override // ad.coroutines.LambdaImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(obj);
        // getPrefs().get() resolves the preferences only on first use when the storage wraps them
        // in a DoubleCheck provider, as DeviceTimeProvider does.
        return new Integer(((SharedPreferences) this.owner.getPrefs().get()).getInt("DeviceTime.systemBootCount", 0));
    }
}
