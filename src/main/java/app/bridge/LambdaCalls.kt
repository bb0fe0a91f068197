package app.bridge

import app.config2.ResultListener

// Calls that the lambdas make under other names than their receivers give.

/** Hands the changed compliance checks to the listener (its onResults). */
internal fun ResultListener?.onValuesChanged(changed: List<Any?>) {
    this!!.onResults(ArrayList(changed))
}

/** Tells the listener that a collection is ready (its onStart2). */
internal fun ResultListener?.onCleared() {
    this!!.onStart2()
}

/** Completes a pending result, so that whoever awaits it resumes. */
internal fun app.coroutines.PendingResultImpl.resume(value: Any?) {
    complete(Unit)
}
