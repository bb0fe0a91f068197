/*
 * Turns each layout change of a watched view into a (width, banner max height) pair and sends it
 * to the channel of layoutChangesFlow.
 */
package app.banner4

import android.view.View
import kotlinx.coroutines.channels.ProducerScope

internal class BannerLayoutListener constructor(
    private val host: BannerHostBase, private val channel: ProducerScope<Pair<Int, Int>>
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ): Unit = host.getBoundingBox(v).run {
        // Views with no area are skipped; trySend drops a value without suspending when the
        // channel cannot take it, and the height is 0 when there is no banner.
        if ((width() <= 0) || (height() <= 0)) return@run
        channel.trySend(
            Pair(
                this.right - this.left,
                host.banner?.bannerMaxHeight() ?: 0
            )
        )
    }
}
