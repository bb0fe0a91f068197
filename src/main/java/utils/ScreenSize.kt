package utils

import android.app.Activity
import app.ads.model.AdSize
import app.io2.NetworkUtils

/** The activity's screen size in dp, the ad size an RTB bid request is built for. */
fun Activity.getScreenSizeDp(): AdSize = NetworkUtils.getScreenSizeDp(this)
