/*
 * Saved state for a suspended CachedRequestExecutor.fetchFromNetwork call. Its fields keep the
 * attempt count, URL, record and other locals across suspension points.
 */
package app.cache.jobs;

import ad.coroutines.SuspendLambdaBase;
import kotlin.coroutines.Continuation;
import disk.cache.FileRecord;

public final class LoadContinuation extends SuspendLambdaBase {

        public int attempt;
        public CachedRequestExecutor fetchController;
        public boolean cached;
        public Object value;
        public Class type;
        public final CachedRequestExecutor parent;
        public int state;
        public String url;
        public FileRecord config;

        public LoadContinuation(CachedRequestExecutor executor, Continuation continuation) {
            super(continuation);
            parent = executor;
        }

        // Entry point for the coroutine
        @Override
        public final Object invokeSuspend(Object obj) {
            value = obj;
            // The sign bit of state is set before fetchFromNetwork is re-entered with null
            // arguments, so the callee can tell a resumption from a first call.
            state |= Integer.MIN_VALUE;
            return parent.fetchFromNetwork(null, null, false, this);
        }
    }
