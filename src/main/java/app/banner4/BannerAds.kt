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
}
