/*
 * Waits the milliseconds that prepareAd returns, then launches ShowRewardedCoroutine in the
 * controller's main scope on its main dispatcher, without waiting for it.
 */
package ads.core.lifecycle

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class StartInventoryAfterDelayCoroutine(private val controller: AdLifecycleController) {
    suspend operator fun invoke() {
        delay(controller.prepareAd())
        controller.mainScope.launch(controller.mainDispatcher) {
            ShowRewardedCoroutine(controller).invoke()
        }
    }
}
