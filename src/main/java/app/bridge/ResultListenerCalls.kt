package app.bridge

import app.config2.ResultListener

/** Hands the changed compliance checks to the listener (its onResults). */
internal fun ResultListener?.onValuesChanged(changed: List<Any?>) {
    this!!.onResults(ArrayList(changed))
}

/** Tells the listener that a collection is ready (its onStart2). */
internal fun ResultListener?.onCleared() {
    this!!.onStart2()
}
