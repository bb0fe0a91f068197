package app.di.provider

import android.content.Context
import app.di.core.ContextHolder
import javax.inject.Provider
import app.overlay.OverlayController
import kotlinx.coroutines.CoroutineScope

/**
 * Provides the OverlayController API instance.
 *
 * Creates controller with the context and coroutine scope.
 */
class ApiProvider(
    @JvmField val contextProvider: ContextHolder,
    @JvmField val scopeProvider: Provider<CoroutineScope>
) : Provider<Any> {

    /**
     * Each call builds a new OverlayController. The context holder must hold a Context, and the
     * scope is fetched at call time.
     */
    override fun get(): Any {
        return OverlayController(
            context = contextProvider.value as Context,
            scope = scopeProvider.get()
        )
    }
}
