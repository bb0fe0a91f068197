package coroutine

import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

/**
 * Runs the cached preferences' disk writes one at a time, in the order they were queued, on one
 * background thread.
 */
class PreferencesDispatcher : CoroutineDispatcher() {
    private val executor = Executors.newSingleThreadExecutor { task ->
        Thread(task, "PreferencesDispatcher").apply { isDaemon = true }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        executor.execute(block)
    }
}
