package app.lifecycle2

import androidx.activity.ComponentActivity
import app.player3.ActivityTask
import java.util.concurrent.ConcurrentHashMap

internal class ActivityStore {
    private val store = ConcurrentHashMap<ComponentActivity, ResultHolder>()

    fun getOrCreate(
        activity: ComponentActivity,
        factory: () -> Any?
    ): Any? {
        var holder = store[activity]
        if (holder == null) {
            val result = factory.invoke()
            holder = ResultHolder(result)

            activity.runOnUiThread(ActivityTask(29, activity, this))

            // putIfAbsent keeps whichever holder was stored first; a caller that lost the race
            // adopts it, so its own factory result is discarded.
            val previous = store.putIfAbsent(activity, holder)
            if (previous != null) {
                holder = previous
            }
        }
        return holder.value
    }

    /** The values by activity, as the user support dialog keeps its dependencies in them. */
    val components: MutableMap<ComponentActivity, ResultHolder> get() = store

    /** Drops the activity's value once the activity is destroyed; call on the main thread. */
    fun clearOnDestroy(activity: ComponentActivity) = ActivityTask(29, activity, this).run()

    /** Drops the activity's value once the activity is destroyed (ActivityTask kind 29). */
    fun remove(activity: ComponentActivity) {
        store.remove(activity)
    }
}
