/*
 * Coroutine body that reads the ExoPlayer's duration and current position once and returns them as
 * a Pair, duration first. It is bound to a continuation by create, which invoke calls with the
 * scope and the continuation, and it is run by invokeSuspend. The body never suspends, so its
 * result is always the Pair and never COROUTINE_SUSPENDED.
 */
package app.tracking;

import app.launch.AppHelper;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PlaybackSampler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoQuartileTracker tracker;

    /** The body as the tracker hands it to withContext, before it is bound to a continuation. */
    public PlaybackSampler(VideoQuartileTracker tracker) {
        this(tracker, null);
    }

    public PlaybackSampler(VideoQuartileTracker tracker, Continuation completion) {
        // Arity 2 matches Function2: a scope and a continuation.
        super(2, completion);
        this.tracker = tracker;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each binding gets a new instance sharing the same tracker; the scope passed as value is
        // not stored.
        return new PlaybackSampler(tracker, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PlaybackSampler) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure($result);
        VideoQuartileTracker tracker = this.tracker;
        long duration = tracker.getExoPlayer().getDuration();
        Long boxLong = duration;
        long currentPosition = tracker.getExoPlayer().getCurrentPosition();
        Long boxLong2 = currentPosition;
        // Both values are boxed as Long, in the player's milliseconds.
        return new Pair(boxLong, boxLong2);
    }
}
