package app.di.provider

import android.content.Context
import app.ads.context.AppContextHolder
import app.di.core.ContextHolder
import javax.inject.Provider

/**
 * Provides the app's context holder.
 * Simple wrapper to expose the context for dependency injection.
 */
class ContextProvider(
    @JvmField val contextProvider: ContextHolder
) : Provider<Any> {
    /**
     * Wraps the held Context in a new AppContextHolder on every call; the value must be a Context.
     */
    override fun get(): Any {
        return (contextProvider.value as Context).let {
            AppContextHolder(it)
        }
    }
}
