package app.screen

import android.app.Activity
import app.ads.model.AdSize
import app.io2.NetworkUtils

/** The screen helpers under the name that the RTB bid tasks call. */
object ScreenUtils {
    /** The activity's screen size in dp, the ad size a full-screen bid is requested for. */
    @JvmStatic
    fun getScreenSizeDp(activity: Activity?): AdSize = NetworkUtils.getScreenSizeDp(activity!!)
}
