package app.fullscreen2

import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity

/**
 * Control surface of a full-screen renderer, attached to the FullscreenRendererActivity that hosts
 * it.
 */
interface RendererController {
    val closeDelay: Int

    fun hide()

    val isLoaded: Boolean

    val isPlaying: Boolean

    val isReady: Boolean

    fun onPause()

    fun show()

    fun start()

    fun attach(activity: FullscreenRendererActivity?)
}
