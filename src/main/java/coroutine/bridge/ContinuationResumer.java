/*
 * Resumes a suspended Kotlin coroutine from callback-style code, either with a value or with a
 * failure.
 */
package coroutine.bridge;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.ResultKt;

public final class ContinuationResumer {

    public final CancellableContinuation continuation;

    public ContinuationResumer(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    public final void resumeWithException(Throwable throwable) {
        // Wrapping the throwable as a Result failure makes resumeWith rethrow it inside the
        // suspended coroutine.
        Object failed = ResultKt.createFailure(throwable);
        this.continuation.resumeWith(failed);
    }

    public final void resumeWithValue(Object value) {
        Object payload = value;
        // A plain value passed to resumeWith counts as a successful Result, so the coroutine
        // receives it as its return value.
        this.continuation.resumeWith(payload);
    }
}
