/*
 * A result listener that ignores start and result callbacks and, on finish, asynchronously
 * refreshes the owner's ad controller.
 */
package app.ads5

import app.async.CallbackDispatcher
import kotlinx.coroutines.launch
import app.config2.ResultListener

class AdLifecycleListener(
    private val owner: AdsEventBinder
) : ResultListener {

    override fun onStart2() {
        // no-op
    }

    override fun onResults(results: ArrayList<*>) {
        // no-op
    }

    override fun onFinish() {
        // Launch the owner's job in the dispatcher's scope
        val scope = (owner.appServices.telemetry as CallbackDispatcher).scope
        scope.launch {
            owner.adController.refresh()
        }
    }
}
