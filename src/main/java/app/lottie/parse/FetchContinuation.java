package app.lottie.parse;

import ad.coroutines.SuspendLambdaBase;

/**
 * Continuation frame for the suspending {@link CompositionSource#load} call.
 */
public final class FetchContinuation extends SuspendLambdaBase {
    public final CompositionSource loader;
    /**
     * These fields hold load's locals while it is suspended.
     */
    public CacheRepository cacheEntry;
    public CompositionSource source;
    public Object result;
    /** Label of the suspension point; the sign bit marks a resumed call. */
    public int state;

    public FetchContinuation(CompositionSource loader, SuspendLambdaBase completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public Object invokeSuspend(Object incomingStatus) {
        // Store the outcome of the suspension point before load resumes.
        this.result = incomingStatus;
        this.state |= 0x80000000;
        // load runs again with this frame, continuing from the saved label, and its result passes
        // through unchanged.
        Object projected = loader.load(this);
        return projected;
    }
}
