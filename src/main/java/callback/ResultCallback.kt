package callback

/** Told of a finished call's result. */
interface ResultCallback {
    fun onResult(result: Any?)
}
