/*
 * Enableable that reports the delegate's answer only while the lifecycle is at least STARTED, and
 * false otherwise.
 */
package app.navigation.results

import androidx.lifecycle.Lifecycle
import app.navigation2.Enableable

class StartedStateCondition(
    private val lifecycle: Lifecycle,
    private val delegate: Enableable,
) : Enableable {

    override fun isEnabled(): Boolean {
        return if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            delegate.isEnabled()
        } else {
            false
        }
    }
}
