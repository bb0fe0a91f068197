package app.display.states

import androidx.annotation.VisibleForTesting
import com.ixtenix.inventory.navidad.core.common.running.ContainerDisplayStates

class ContainerStateHolder {

    @VisibleForTesting
    @JvmField
    var state: ContainerDisplayStates? = null

    fun isDisplaying(): Boolean {
        return state == ContainerDisplayStates.DISPLAYING
    }

    /** A displaying container takes no new show. */
    fun isBlocked(): Boolean = isDisplaying()

    /** updateState under the names the display controllers and the ads facade call it. */
    fun moveTo(newState: ContainerDisplayStates): ContainerDisplayStates = updateState(newState)

    fun transition(newState: ContainerDisplayStates): ContainerDisplayStates = updateState(newState)

    fun transitionTo(newState: ContainerDisplayStates): ContainerDisplayStates = updateState(newState)

    /** A hidden container is not resumed by the lifecycle lambdas (resuming keeps it hidden anyway). */
    fun isStopped(): Boolean = state == ContainerDisplayStates.HIDE

    @Synchronized
    fun updateState(newState: ContainerDisplayStates): ContainerDisplayStates {
        // The state must be set before the first call, or the !! throws. The result comes from
        // next(), so it may differ from newState.
        state = state!!.next(newState)
        newState.name
        state!!.name
        return state!!
    }
}
