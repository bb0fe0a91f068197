package app.di.provider

import javax.inject.Provider
import dagger.internal.Preconditions
import kotlinx.coroutines.CoroutineScope

/**
 * Provides a singleton CoroutineScope instance.
 *
 * Used for providing application-level coroutine scopes.
 * The scope is read from [AppRegistry].
 */
class ScopeSingletonProvider : Provider<Any> {
    /**
     * Returns the scope held by AppRegistry on every call; no new scope is created here.
     */
    override fun get(): Any {
        val scope = AppRegistry.instance.scope as CoroutineScope
        Preconditions.checkNotNullFromProvides(scope)
        return scope
    }
}
