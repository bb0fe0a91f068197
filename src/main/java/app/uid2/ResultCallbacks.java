package app.uid2;

import android.util.SparseArray;

/**
 * Holds pending results keyed by request code. nextRequestCode starts at 0.
 */
public final class ResultCallbacks {
    public final SparseArray pendingResults;
    public int nextRequestCode;

    public ResultCallbacks() {
        SparseArray sparseArray = new SparseArray<>();
        this.pendingResults = sparseArray;
    }

    /**
     * Each pending entry is delivered at most once, because it is removed before the callback
     * runs. An unknown code is ignored.
     */
    public final void deliverResult(int requestCode, kotlin.jvm.functions.Function1 callback) {
        kotlinx.coroutines.CompletableDeferred completableDeferred = (kotlinx.coroutines.CompletableDeferred) this.pendingResults.get(requestCode);
        if (completableDeferred != null) {
            this.pendingResults.remove(requestCode);
            callback.invoke(completableDeferred);
        }
    }

    /** The pending results under the name the request activity reads them by. */
    @SuppressWarnings("unchecked")
    public final SparseArray<kotlinx.coroutines.CompletableDeferred<ActivityResultData>> getPendingRequests() {
        return this.pendingResults;
    }

    /** Fails the pending request with ActivityTimeoutException when its activity gave no result in time. */
    public final void deliverTimeout(int requestCode) {
        deliverResult(requestCode, deferred -> {
            ((kotlinx.coroutines.CompletableDeferred) deferred).completeExceptionally(new ActivityTimeoutException());
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Completes the pending request with the result that [result] makes, as when its activity ends without one. */
    public final void cancelRequest(int requestCode, kotlin.jvm.functions.Function0<ActivityResultData> result) {
        deliverResult(requestCode, deferred -> {
            ((kotlinx.coroutines.CompletableDeferred) deferred).complete(result.invoke());
            return kotlin.Unit.INSTANCE;
        });
    }
}
