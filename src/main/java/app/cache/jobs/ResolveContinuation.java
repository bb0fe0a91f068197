package app.cache.jobs;

import ad.coroutines.SuspendLambdaBase;
import kotlin.coroutines.Continuation;

/**
 * Saved state for a suspended CachedRequestExecutor.getOrFetch call. invokeSuspend stores the
 * resumed value in result, flags state, and re-enters getOrFetch with null arguments and itself as
 * the continuation.
 */
public final class ResolveContinuation extends SuspendLambdaBase {

        public int state;
        public Object result;
        public final CachedRequestExecutor controller;

        public ResolveContinuation(CachedRequestExecutor executor, Continuation continuation) {
            super(continuation);

            controller = executor;
        }

        // Entry point for the coroutine
        @Override
        public final Object invokeSuspend(Object obj) {
            result = obj;
            state |= Integer.MIN_VALUE;
            return controller.getOrFetch(null, null, false, this);
        }
    }
