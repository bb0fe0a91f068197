package app.cache.jobs;

import ad.coroutines.SuspendLambdaBase;
import kotlin.coroutines.Continuation;

/**
 * Saved state for a suspended CachedRequestExecutor.onTaskError call. The error field keeps the
 * exception across the suspension; resumption stores the result, flags state and re-enters
 * onTaskError with null arguments.
 */
public final class TaskErrorContinuation extends SuspendLambdaBase {
        public int state;
        public Object result;
        public Exception error;
        
        public final CachedRequestExecutor owner;

        public TaskErrorContinuation(CachedRequestExecutor executor, Continuation continuation) {
            super(continuation);
            owner = executor;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            result = obj;
            state |= Integer.MIN_VALUE;
            return owner.onTaskError(null, null, null, null, this);
        }
    }
