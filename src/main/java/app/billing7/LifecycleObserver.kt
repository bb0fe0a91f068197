package app.billing7

/** Hears a lifecycle's start, stop and destroy, as LifecycleManager reports them. */
interface LifecycleObserver {
    fun onStart()

    fun onStop()

    fun onDestroy()
}
