package state

import android.content.Context
import app.overlay.OverlayProvider
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import player.controls.ControlsListener
import ui.UiComponent

/**
 * The video renderer's components, built once by the first RendererLauncher and kept in
 * AppRegistry: the scope its work runs in, the app context, and the providers built on them.
 */
class ControlsState {
    /** The player's UI components that its config enables, and the listener of each component. */
    @JvmField var enabledComponents: Set<UiComponent> = emptySet()
    @JvmField val listeners: HashMap<UiComponent, ControlsListener> = HashMap()
    /** The view model of each component (the component registry's map), the views' tracker and lifecycle owner. */
    @JvmField var models: Map<*, *> = emptyMap<Any, Any>()
    @JvmField var tracker: uistate.ViewStateTracker? = null
    @JvmField var lifecycleOwner: androidx.lifecycle.LifecycleOwner? = null

    lateinit var scope: CoroutineScope
    lateinit var contextFactory: Provider<Context>
    lateinit var scopeProvider: Provider<CoroutineScope>
    lateinit var overlayProvider: Provider<OverlayProvider>
    lateinit var contextServiceProvider: Provider<Any>

    /** The scope, as the service factory's scope indices hand it out. */
    val value: CoroutineScope get() = scope
}
