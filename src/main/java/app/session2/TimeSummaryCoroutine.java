/*
 * Coroutine body that reports one time summary. It serializes the summary data to JSON with the
 * tracker's Moshi converter and sends the result as a snapshot event through the tracker's
 * TrackerManager. create copies the tracker and data into a new instance for each launch, and
 * invokeSuspend runs to the end without suspending.
 */
package app.session2;

import app.analytics.TrackerManager;
import app.analytics2.AnalyticsEvent;
import app.launch.AppHelper;
import app.network2.MoshiJsonConverter;

import com.ixtenix.felis.core.session.analytics.SessionAnalyticsEvents;

import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TimeSummaryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SessionManager2 tracker;
    public final SessionAnalyticsEvents.TimeSummary.TimeSummaryData summaryData;

    public TimeSummaryCoroutine(SessionManager2 tracker, SessionAnalyticsEvents.TimeSummary.TimeSummaryData summaryData, Continuation continuation) {
        super(2, continuation);
        this.tracker = tracker;
        this.summaryData = summaryData;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TimeSummaryCoroutine(this.tracker, this.summaryData, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // create gives a new instance per call, so each run has its own coroutine object.
        TimeSummaryCoroutine coroutine = (TimeSummaryCoroutine) this.create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unitValue = Unit.INSTANCE;
        // The body never suspends, so invoke runs it to the end here and returns Unit.
        coroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(obj);
        // Serializes by the data's class; the cast requires the tracker's jsonParser to be a
        // MoshiJsonConverter.
        String jsonClass = ((MoshiJsonConverter) this.tracker.jsonParser).toJsonClass(SessionAnalyticsEvents.TimeSummary.TimeSummaryData.class, this.summaryData);
        TrackerManager trackerManager = (TrackerManager) this.tracker.analytics;
        // The event is stamped with the wall-clock time at sending, not the time the summary data
        // was built.
        AnalyticsEvent analyticsEvent = new AnalyticsEvent("session-devel", "time-summary", System.currentTimeMillis(), null, true, null, jsonClass, null, null, null, null, null, true);
        trackerManager.sendSnapshot(analyticsEvent);
        Objects.toString(this.summaryData);
        return Unit.INSTANCE;
    }
}
