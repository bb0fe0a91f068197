/*
 * Narrows the default dispatcher to one running task at a time, so its work runs serially, and
 * validates that view before returning it.
 */
package app.di

import app.json.io.ApiHelpers
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Provider
class DispatcherProvider(
    val defaultDispatcherProvider: Provider<*>
) : Provider<Any> {
    override fun get(): Any {
        val defaultDispatcher = defaultDispatcherProvider.get() as CoroutineDispatcher
        val limited = defaultDispatcher.limitedParallelism(1)
        ApiHelpers.validate(limited)
        return limited
    }
}
