package tracking

import tasks.TaskSource
import java.util.Collections

/** The task sources that wait for a result; each leaves the set once its task completes. */
class PendingRegistry {
    @JvmField
    val sources: MutableSet<TaskSource> = Collections.synchronizedSet(HashSet())
}
