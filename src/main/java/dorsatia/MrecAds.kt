package dorsatia

import android.view.ViewGroup

/** The screen's MREC ad: loads one, shows it in a container and hides it. */
interface MrecAds {
    fun load(onLoad: () -> Unit, onFail: () -> Unit)

    fun show(container: ViewGroup)

    fun hide()
}
