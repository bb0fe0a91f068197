package app.ads9

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.withStateAtLeast
import app.factory.ProcessLifecycleProvider
import app.remoteconfig.ItemCache

/**
 * Registers this observer on the config's items once the application state reaches RESUMED.
 * Runs immediately if already in RESUMED state, otherwise suspends until it is reached.
 * Throws LifecycleDestroyedException if the lifecycle is destroyed.
 */
suspend fun GameIconObserver.waitForResume()  {
    val lifecycle = (applicationState as ProcessLifecycleProvider).currentLifecycle()
    val state = Lifecycle.State.RESUMED

    // The block runs on the main thread, which observeForever requires, and runs once, so each
    // call registers the observer a single time.
    lifecycle.withStateAtLeast(state) {
        (config as ItemCache).observeItems(DataSourceCollector())
            .observeForever(this as Observer<Any?>)
    }
}
