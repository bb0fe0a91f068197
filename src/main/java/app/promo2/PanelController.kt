package app.promo2

import android.view.View
import app.ads10.GameActivityBase

/**
 * One news pipeline's panel on the news grid (kind 0 manual news, 1 auto news, 2 cross promo):
 * open while that pipeline's news is on screen.
 */
class PanelController(
    private val grid: NewsGridController,
    private val activity: GameActivityBase,
    val kind: Int
) {
    var open = false

    /** A back press closes the shown news the way its close button does. */
    fun close() {
        grid.gridOverlay?.dismiss()
    }

    /** Takes the news off the screen. */
    fun hide() {
        grid.overlayView?.visibility = View.GONE
    }
}
