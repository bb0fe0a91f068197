package app.factory

import androidx.lifecycle.Lifecycle

/**
 * The state of the whole app process (ProcessLifecycleProvider).
 */
interface ApplicationState {
    fun currentLifecycle(): Lifecycle
}
