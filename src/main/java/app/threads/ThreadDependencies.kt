/*
 * Groups a stack-trace matcher with a coroutine dispatcher for passing together.
 */
package app.threads

import kotlinx.coroutines.CoroutineDispatcher

class ThreadDependencies(
    val threadIdentifier: StackTraces,
    val defaultDispatcher: CoroutineDispatcher,
)
