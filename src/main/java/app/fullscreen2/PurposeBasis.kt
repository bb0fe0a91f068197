package app.fullscreen2

import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity

/**
 * Tells the close button's delay whether time counts: [mode] 6 reads whether the activity's ad
 * is playing, so the delay runs only while it plays.
 */
class PurposeBasis(private val activity: FullscreenRendererActivity, private val mode: Int) : () -> Any? {

    override fun invoke(): Any? = activity.viewModel.adController.isPlaying
}
