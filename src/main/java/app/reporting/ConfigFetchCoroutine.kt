/*
 * Suspends until the deferred completes and returns its result untyped, rethrowing any failure.
 */
package app.reporting

import kotlinx.coroutines.Deferred

suspend fun Deferred<*>.ConfigFetchCoroutine(): Any? {
    return await()
}
