/*
 * Routes the result of an AdUnits load request to a follow-up step chosen by type, and passes
 * failures straight to the wrapped listener. On success it takes a coroutine scope from the host's
 * services and launches a coroutine object that carries the host, units, activity and optional
 * listener. The follow-up work therefore runs on that scope rather than inside the callback. The
 * host, activity and type are fixed at construction, so one instance always takes the same route.
 */
package ads.provider

import android.app.Activity
import ads.host.AdHost
import rensatra.RensaTraProvider
import rensatra.AdLoadCoroutine
import rensatra.AdShowCoroutine
import rensatra.SecondaryAdProvider
import app.adloader.LoadAdCoroutine
import ads.loader.LoadAdCoroutineHost
import i9.AdLoadListener
import app.async.CallbackDispatcher
import com.ixtenix.inventory.api.core.AdUnits
import kotlinx.coroutines.launch

class AdRequestListener : AdLoadListener {

    /**
     * The listener may be null; then failures are dropped and the launched coroutines receive a
     * null callback.
     */
    constructor(listener: AdLoadListener?, host: AdHost, activity: Activity, type: Int) {
        this.listener = listener
        this.host = host
        this.activity = activity
        this.type = type
    }

    override fun onAdLoaded(units: AdUnits) {
        // Type 0 shows, 1 loads through LoadAdCoroutine, and 2 goes through RensaTraProvider.
        // Every other value goes to SecondaryAdProvider. The host must be the matching class, or
        // the cast throws.
        when (type) {
            0 -> {
                // The scope comes from the host's telemetry cast to CallbackDispatcher; if
                // telemetry is another type, this throws before anything is launched.
                val scope = ((host as ShowAdCoroutineHost).appServices.telemetry as CallbackDispatcher).scope
                val showHost = host as ShowAdCoroutineHost
                scope.launch(block = ShowAdCoroutine(showHost, units, activity, listener))
            }
            1 -> {
                val scope = ((host as LoadAdCoroutineHost).appServices.telemetry as CallbackDispatcher).scope
                scope.launch(block = LoadAdCoroutine(host, units, activity, listener))
            }
            2 -> {
                val scope = ((host as RensaTraProvider).appServices.telemetry as CallbackDispatcher).scope
                scope.launch(block = AdLoadCoroutine(host, units, activity, listener))
            }
            else -> {
                val scope = ((host as SecondaryAdProvider).appServices.telemetry as CallbackDispatcher).scope
                scope.launch(block = AdShowCoroutine(host, units, activity, listener))
            }
        }
    }

    /**
     * Failures are not dispatched by type: every type forwards them unchanged to the delegate, if
     * there is one.
     */
    override fun onAdFailed(units: AdUnits) {
        val delegate = listener
        delegate?.onAdFailed(units)
    }

    val listener: AdLoadListener?
    val host: AdHost
    val activity: Activity
    /**
     * Selects the branch taken in onAdLoaded for the whole life of this listener.
     */
    val type: Int
}
