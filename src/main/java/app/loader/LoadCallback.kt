package app.loader

/** Starts a load and reports its outcome through one of the two callbacks. */
interface LoadCallback {
    fun launchLoad(onLoad: () -> Unit, onFail: () -> Unit)
}
