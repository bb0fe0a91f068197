package app.di.provider

import android.content.Context
import app.overlay.OverlayProvider
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

/** Builds the video ads' download cache on the app context. */
class OverlayProviderFactory(
    private val contextFactory: Provider<Context>,
    @Suppress("unused") private val scopeProvider: Provider<CoroutineScope>,
) : Provider<OverlayProvider> {
    override fun get(): OverlayProvider = OverlayProvider(contextFactory.get())
}
