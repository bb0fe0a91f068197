/*
 * Coroutine body that forwards one AdEvent to a callback. invoke makes a copy holding the event
 * and the caller's continuation, then runs it at once. invokeSuspend rethrows a failed resume
 * value and passes the event to collector.
 */
package app.event;

import ad.coroutines.LambdaImpl;
import app.functional.OneArgFunction;
import app.functional.TwoArgFunction;
import app.launch.AppHelper;
import app.lazy.support.UnitValue;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;

public final class AdEventCollector extends LambdaImpl implements TwoArgFunction {

    /**
     * Set by create on the new copy; the constructor leaves it null.
     */
    public Object event;
    public final OneArgFunction collector;

    public AdEventCollector(
            OneArgFunction collector,
            Continuation continuation
    ) {
        super(2, continuation);
        this.collector = collector;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        AdEventCollector adEventCollector = new AdEventCollector(collector, continuation);
        adEventCollector.event = object;
        return adEventCollector;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The first argument must be an AdEvent, otherwise the cast throws ClassCastException.
        AdEventCollector adEventCollector = (AdEventCollector) create((AdEvent) object, (Continuation) object2);
        UnitValue unit = UnitValue.instance;
        adEventCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object object3 = CoroutineSingletons.COROUTINE_SUSPENDED;



        AppHelper.throwOnFailure(object);

        final AdEvent e = (AdEvent)event;
        // collector's return value is dropped; the body yields unit.
        collector.invoke(e);

        return UnitValue.instance;
    }
}
