package app.banner4

import android.view.ViewGroup

/** A banner slot that moves between the containers that show it. */
interface BannerAds {
    /** Called when the banner has loaded and its container can be laid out. */
    fun onReady()

    /** Attaches the banner to [container] and starts it. */
    fun show(container: ViewGroup)

    /** Stops the banner. */
    fun hide()

    /**
     * Takes [container] as the game's banner slot: [onSize] hears the banner's size changes
     * (null when the container is gone) and [onClick] its clicks, once the banners start.
     */
    fun addBanner(container: ViewGroup, onSize: (kotlinx.coroutines.flow.Flow<Pair<Int, Int>>?) -> Any?, onClick: () -> Any?)

    /** Starts the banners in the slot that addBanner took. */
    fun startBanners()

    /** Stops the banners. */
    fun stopBanners()
}
