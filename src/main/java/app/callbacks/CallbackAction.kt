package app.callbacks

import app.lifecycle.AppStateTracker
import app.lifecycle.RewardResult

/**
 * The full-screen ad's two-argument callbacks (provider id, a flag), chosen by kind. Kind 3 is the
 * interstitial helper's close: the app state leaves the interstitial.
 */
class CallbackAction(private val kind: Int, private val owner: Any?, private val target: Any?) : (Any?, Any?) -> Any? {
    override fun invoke(providerId: Any?, flag: Any?): Any? {
        if (kind == 3) {
            (target as AppStateTracker).onStateChanged(RewardResult.INTERSTITIAL_CLOSED)
        }
        return Unit
    }
}
