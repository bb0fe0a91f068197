package nativecontrol

import android.app.Activity
import nativeviews.NativeAdViews

/** A loaded native ad, as the ads facade shows it in the game's views and destroys it on close. */
interface NativeAdAdapter {
    fun show(activity: Activity, views: NativeAdViews)

    fun destroy()
}
