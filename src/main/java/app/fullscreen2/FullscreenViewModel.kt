/*
 * Keeps the fullscreen renderer's state in a ViewModel. It holds the ad controller, the optional
 * renderer content, and flags for skip, reward, close visibility, loading and close-button
 * display.
 */
package app.fullscreen2

import androidx.lifecycle.ViewModel
import com.ixtenix.inventory.renderer.common.RendererContent

class FullscreenViewModel : ViewModel() {

    /**
     * Must be assigned before toggleAdPlayback or any other read, or lateinit access throws.
     */
    lateinit var adController: RendererController
    var renderer: RendererContent? = null
    var isSkipEnabled = false
    var isRewarded = false
    var isCloseVisible = false
    var isLoaded = false

    /** Set once the close button has been put on screen (CloseButtonSetup). */
    @JvmField var closeButtonShown = false

    fun toggleAdPlayback() {
        if (adController.isPlaying) {
            adController.show()
        } else {
            adController.hide()
        }
    }
}
