package state

import android.content.Context
import app.overlay.OverlayProvider
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

/**
 * The video renderer's components, built once by the first RendererLauncher and kept in
 * AppRegistry: the scope its work runs in, the app context, and the providers built on them.
 */
class ControlsState {
    lateinit var scope: CoroutineScope
    lateinit var contextFactory: Provider<Context>
    lateinit var scopeProvider: Provider<CoroutineScope>
    lateinit var overlayProvider: Provider<OverlayProvider>
    lateinit var contextServiceProvider: Provider<Any>

    /** The scope, as the service factory's scope indices hand it out. */
    val value: CoroutineScope get() = scope
}
