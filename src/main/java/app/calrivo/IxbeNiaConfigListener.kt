package app.calrivo

import androidx.lifecycle.DefaultLifecycleObserver
import app.ads10.SharingOverlay
import app.banner2.SafeArea
import com.ixtenix.felis.core.config.domain.IxbeNiaConfig
import kotlinx.coroutines.launch

/**
 * Tag 0 handles a game wall config for a IxbeNiaManager; any other tag applies a SafeArea to a
 * SharingOverlay. Both branches return Unit.
 */
class IxbeNiaConfigListener(
    private val target: DefaultLifecycleObserver,
    private val tag: Int,
) : app.functional.OneArgFunction {

    override fun invoke(p: Any?): Any = when (tag) {
        0 -> {
            val config = p as IxbeNiaConfig?
            val manager = target as IxbeNiaManager
            // The offers and connected apps are copied before the config is stored. A null config
            // leaves the previous ones in place.
            config?.let {
                val data = manager.ixbeNiaData
                data.ixbeNiaOffers = it.offers
                data.ixbeNiaApps = it.connectedApps
            }
            manager.ixbeNiaConfig = config
            if (config == null) {
                // No config available: fall back to the bundled default layout
                manager.mainScope.launch { manager.loadDefaultLayoutContinuation() }
            }
            manager.updateIxbeNiaState()
            Unit
        }
        else -> {
            (target as SharingOverlay).applyLayoutInsets(p as SafeArea)
            Unit
        }
    }
}
