package app.factory

import android.app.Application
import provider.ContextHolder
import javax.inject.Provider

class ContextProviderFactory(
    private val contextProvider: ContextHolder
) : Provider<Any> {
    /**
     * Throws ClassCastException when the holder's context is not an Application.
     */
    override fun get(): ProcessLifecycleProvider {
        // The application is required, though the provider does not keep it
        contextProvider.getContext() as Application
        return ProcessLifecycleProvider()
    }
}
