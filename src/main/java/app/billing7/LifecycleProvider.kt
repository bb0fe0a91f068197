package app.billing7

/** A lifecycle that observers join and leave (LifecycleManager). */
interface LifecycleProvider {
    fun addObserver(lifecycleObserver: LifecycleObserver)

    fun removeObserver(lifecycleObserver: LifecycleObserver)
}
