/*
 * Provider that creates a new coroutine scope on the injected dispatcher for each get() call.
 */
package app.injection

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class ScopeProvider(val dispatcherProvider: javax.inject.Provider<Any>) : Provider {
    override fun get(): Any {
        val dispatcher = dispatcherProvider.get() as CoroutineDispatcher
        // SupervisorJob keeps one failing child from cancelling the scope and its siblings.
        return CoroutineScope(dispatcher + SupervisorJob())
    }
}
