/*
 * Load listener whose two untyped fields change meaning with kind. For kinds 0 to 3, callback is a
 * lambda run on success and owner is a lambda run on failure. Any other kind treats owner as an
 * InterstitialAdController. A field of the wrong type throws ClassCastException when its branch
 * runs.
 */
package dorsatia

import i9.AdLoadListener
import app.async.CallbackDispatcher
import app.ads5.InterstitialAdController
import app.ads5.ShowAdCoroutine
import com.ixtenix.inventory.api.core.AdUnits
import kotlinx.coroutines.launch

internal class AdUnitsListener(
    val kind: Int,
    private val owner: Any?,
    private val callback: Any?
) : AdLoadListener {

    override fun onAdLoaded(units: AdUnits?) {
        when(kind) {
            3 -> {
                (callback as () -> Unit).invoke()
            }
            0 -> {
                (callback as () -> Unit).invoke()
            }
            1 -> {
                (callback as () -> Unit).invoke()
            }
            2 -> {
                (callback as () -> Unit).invoke()
            }
            else -> {
                // Both outcomes copy needsReload into adReady, so load success alone does not make
                // the ad ready.
                val instance = owner as InterstitialAdController
                instance.adReady = instance.needsReload
            }
        }
    }

    override fun onAdFailed(units: AdUnits?) {
        when(kind) {
            3 -> {
                (owner as () -> Unit).invoke()
            }
            0 -> {
                (owner as () -> Unit).invoke()
            }
            1 -> {
                (owner as () -> Unit).invoke()
            }
            2 -> {
                (owner as () -> Unit).invoke()
            }
            else -> {
                val instance = owner as InterstitialAdController

                instance.adReady = instance.needsReload

                // The scope is taken from the controller's telemetry cast as CallbackDispatcher.
                // On failure, callback must be an AdLoadListener, which is passed to
                // ShowAdCoroutine along with the failed units.
                val scope = (instance.appServices.telemetry as CallbackDispatcher).scope
                scope.launch { ShowAdCoroutine(instance, callback as AdLoadListener, units).run() }
            }
        }
    }
}
