package app.cache.jobs;

import ad.coroutines.SuspendLambdaBase;
import kotlin.coroutines.Continuation;

/**
 * Saved state for a suspended static FetchRunner.executeAndAwait call. It has no owner object;
 * resumption stores the value, flags state and re-enters executeAndAwait.
 */
public final class StartContinuation extends SuspendLambdaBase {
        public Object result;
        public int state;

        public StartContinuation(Continuation completion) {
            super(completion);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            result = obj;
            state |= Integer.MIN_VALUE;
            return FetchRunner.executeAndAwait(null, null, null, null, this);
        }
    }
