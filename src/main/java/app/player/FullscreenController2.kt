/*
 * Resizes the player view for immersive mode: entering makes it fill its parent, leaving restores
 * its starting layout, and each path tells the callback true or false before it changes the
 * layout.
 */
package app.player

import android.view.View
import android.view.ViewGroup
import app.immersive.ImmersiveListener

class FullscreenController2(
    val playerView: View,
    val callback: (Boolean) -> Unit
) : ImmersiveListener {

    /**
     * This is captured once, at construction, so the view must already have its layout params by
     * then; exitImmersive puts back this same object.
     */
    val originalLayoutParams: ViewGroup.LayoutParams = playerView.layoutParams

    override fun onShown() {
    }

    override fun onLayoutChanged(params: ViewGroup.LayoutParams) {
    }

    override fun disableAutoHide() {
    }

    override fun exitImmersive() {
        callback.invoke(false)

        playerView.layoutParams = originalLayoutParams
        playerView.requestLayout()
        playerView.postInvalidate()
    }

    override fun enterImmersive() {
        callback.invoke(true)

        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        playerView.layoutParams = params
        playerView.requestLayout()
        playerView.postInvalidate()
    }
}
