/*
 * Sets the monitor's connected flag from kind. Kind 0 sets it true and refreshes the game parts
 * that can be reached; any other kind only sets it false. Both paths return null.
 */
package app.banner3

import app.net.NetworkMonitor
import app.main.PuzzleProgressListener
import app.banners.BaseSceneView
import app.ads10.GameActivityBase

class ToggleFlagAction(
    private val kind: Int,
    private val holder: NetworkMonitor,
) : Function0<Any?> {

    override fun invoke(): Any? {
        if (this.kind == 0) {
            holder.connected = true
            val context = holder.partner
            val main = (context as PuzzleProgressListener).main
            // Interactivity is refreshed only when the shared logger and its cleanup runnable both
            // exist.
            val bubbleController = GameActivityBase.sharedLogger
            if (bubbleController != null) {
                val cleanupRunnable = bubbleController.cleanupRunnable
                if (cleanupRunnable != null) {
                    cleanupRunnable.refreshInteractivity()
                }
            }
            val foodDialogController = main.foodBuyPanel
            if (foodDialogController != null) {
                val dialogPresenter = foodDialogController.eventHandler
                val popupView = dialogPresenter.screen
                if (popupView != null) {
                    val foodBuyView = popupView.foodBuyView
                    if (foodBuyView != null) {
                        // Offers are rebuilt and pushed only when the panel, its screen and the
                        // food-buy view all exist.
                        val items = dialogPresenter.buildOffers()
                        foodBuyView.updateItems(items)
                    }
                }
            }
            val scene = main.scenes
            if (scene != null) {
                // A null base scene is skipped, but a non-null one of another type makes this cast
                // throw.
                val baseSceneView = scene.baseScene as BaseSceneView?
                if (baseSceneView != null) {
                    baseSceneView.setBubbleVisible(true)
                }
            }
            return null
        }

        holder.connected = false
        return null
    }
}
