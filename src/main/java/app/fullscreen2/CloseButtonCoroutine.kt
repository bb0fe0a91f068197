/*
 * Shows the activity's close button once the optional delay step has finished. The skip action is
 * attached only while the close control is flagged visible and the ad controller is not playing.
 */
package app.fullscreen2

import com.bumptech.glide.f_2
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity

class CloseButtonCoroutine(
    private val delayMillis: Long?,
    private val activity: FullscreenRendererActivity,
    private val onSkipAction: (() -> Unit)?
) {

    suspend fun execute() {
        if (delayMillis != null) {
            f_2.d(PurposeBasis(activity, 6), delayMillis)
        }
        // When either condition fails, null is passed in place of onSkipAction.
        val action = if (activity.viewModel.isCloseVisible && !activity.viewModel.adController.isPlaying) {
            onSkipAction
        } else {
            null
        }
        activity.showCloseButtonWithSkipAction(action)
    }
}
