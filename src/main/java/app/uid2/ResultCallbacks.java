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
}
