package app.lottie.parse;

import bridge.BillingView;
import coil3.request.Options;

import common.MutexGuard;

import kotlin.coroutines.Continuation;

import java.util.List;

import ad.coroutines.SuspendLambdaBase;

/**
 * Continuation frame for the suspending call into {@code com.bumptech.glide.e.x}.
 */
public final class CacheLoadContinuation extends SuspendLambdaBase {
    /**
     * These fields keep the locals of e.x across a suspension, including the loop position in
     * index.
     */
    public LoadResult store;
    public BillingView source;
    public Options cache;
    public MutexGuard spec;
    public List items;
    public int index;
    public int mode;
    public Object value;
    /** Label of the suspension point; the sign bit marks a resumed call. */
    public int state;

    public CacheLoadContinuation(Continuation $completion) {
        super($completion);
    }

    @Override
    public Object invokeSuspend(Object $result) {
        // Store the resumed outcome before the call is re-entered.
        this.value = $result;
        this.state |= 0x80000000;
        // The call is re-entered with this frame, and whatever it returns goes straight to the
        // caller.
        return com.bumptech.glide.e.x(null, null, null, null, this);
    }
}
