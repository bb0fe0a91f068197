/*
 * Runs a ThreadDumpCollector on the receiver's defaultDispatcher and suspends the caller until it
 * returns, then passes back its result.
 */
package app.reporting

import app.threads.ThreadDependencies
import app.threads.ThreadDumpCollector
import kotlinx.coroutines.withContext

suspend fun ThreadDependencies.ServiceWarmupCoroutine(): Any? {
    return withContext(defaultDispatcher) { ThreadDumpCollector(this@ServiceWarmupCoroutine, null).invoke(this, null) }
}
