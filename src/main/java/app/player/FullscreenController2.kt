package app.player

import android.view.View
import android.view.ViewGroup

class FullscreenController2(
    val playerView: View,
    val callback: PlayerCallback
) : W3.c {

    /**
     * Captured at construction, so leaving fullscreen restores the layout the view had at that
     * time.
     */
    val originalLayoutParams: ViewGroup.LayoutParams = playerView.layoutParams

    override fun a() {
    }

    override fun b(layoutParams: ViewGroup.LayoutParams) {
    }

    override fun c() {
    }

    override fun d() {
        callback.invoke(false)

        playerView.layoutParams = originalLayoutParams
        playerView.requestLayout()
        playerView.postInvalidate()
    }

    override fun e() {
        // The callback runs before the resize, so orientation and visibility changes are requested
        // along with it.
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
