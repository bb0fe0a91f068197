package app.cache.jobs;

import ad.coroutines.SuspendLambdaBase;
import kotlin.coroutines.Continuation;

/**
 * Saved state for a suspended CachedRequestExecutor.saveCache call. On resumption the delivered
 * value goes into result, the sign bit of state is set, and saveCache is called again with null
 * arguments and this object.
 */
public final class SaveCacheContinuation extends SuspendLambdaBase {
       public Object result;
        public final CachedRequestExecutor controller;
        public int state;

        public SaveCacheContinuation(CachedRequestExecutor controller, Continuation continuation) {
            super(continuation);
            this.controller = controller;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            result = obj;
            state |= Integer.MIN_VALUE;
            return controller.saveCache(null, null, null, false, null, this);
        }
    }
