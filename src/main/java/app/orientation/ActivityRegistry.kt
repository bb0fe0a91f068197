package app.orientation

import androidx.activity.ComponentActivity
import androidx.activity.contextaware.OnContextAvailableListener

/** Hooks an activity's start-up callback in before its onCreate runs. */
object ActivityRegistry {
    @JvmStatic
    fun register(activity: ComponentActivity, callback: OnContextAvailableListener) {
        activity.addOnContextAvailableListener(callback)
    }
}
