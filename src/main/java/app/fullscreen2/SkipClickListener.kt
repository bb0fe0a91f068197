/*
 * Handles skip taps. With a skip callback and a ready controller, it shows the exit dialog;
 * otherwise it toggles the controller like FullscreenViewModel.toggleAdPlayback.
 */
package app.fullscreen2

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity

class SkipClickListener(
    private val onSkip: (() -> Unit)?,
    private val activity: FullscreenRendererActivity,
    private val skipButton: AppCompatImageView
) : View.OnClickListener {

    override fun onClick(view: View) {
        val controller = activity.viewModel.adController
        if (onSkip != null && controller.isReady) {
            activity.showExitDialog(skipButton.rootView.context, onSkip)
            // Returning here keeps the dialog path from also calling show or hide.
            return
        }
        if (controller.isPlaying) {
            controller.show()
        } else {
            controller.hide()
        }
    }
}
