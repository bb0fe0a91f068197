/*
 * Coroutine body that records a volume reading: it stores the emitted volume as the observer's
 * lastVolume and sends a volume-level analytics snapshot carrying that volume and the time since
 * the session started. invoke builds a fresh copy through create, runs its body at once and
 * returns the unit value whatever the body returns.
 */
package app.volume;

import ad.coroutines.LambdaImpl;

import app.functional.TwoArgFunction;

import app.lazy.support.UnitValue;

import app.session2.SessionManager2;

import app.analytics.Analytics;
import app.analytics.TrackerManager;

import app.analytics2.AnalyticsEvent;

import app.launch.AppHelper;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

public final class VolumeLevelReporter extends LambdaImpl implements TwoArgFunction {
    public final VolumeChangeObserver this$0;
    /**
     * Volume captured at construction; create copies it into each new instance.
     */
    public final long val$emittedVolume;

    public VolumeLevelReporter(VolumeChangeObserver volumeChangeObserver, long j, Continuation continuation) {
        super(2, continuation);
        this.this$0 = volumeChangeObserver;
        this.val$emittedVolume = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VolumeLevelReporter(this.this$0, this.val$emittedVolume, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VolumeLevelReporter volumeLevelReporter = (VolumeLevelReporter) create((CoroutineScope) obj, (Continuation) obj2);
        UnitValue unitValue = UnitValue.instance;
        volumeLevelReporter.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(obj);
        long j = this.val$emittedVolume;
        // lastVolume is updated before the event is sent, so it changes even if sending throws.
        this.this$0.lastVolume = new Long(j);
        Analytics analytics = this.this$0.analytics;
        ((TrackerManager) analytics).sendSnapshot(new AnalyticsEvent("volume", "volume-level", System.currentTimeMillis(), Long.valueOf(System.currentTimeMillis() - ((SessionManager2) this.this$0.session).getSessionStart()), false, null, null, null, null, null, Long.valueOf(j), null, true));
        return UnitValue.instance;
    }
}
