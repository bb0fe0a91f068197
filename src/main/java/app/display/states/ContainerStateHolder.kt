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
