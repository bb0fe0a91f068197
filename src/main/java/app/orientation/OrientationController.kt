/*
 * Works out which orientation to request for the activity when its fold state changes. In the
 * FOLDED state it returns the saved orientation, falls back to the app orientation from
 * OrientationUtils, and throws IllegalStateException when neither exists. In any other state it
 * saves the activity's current request and asks for full sensor rotation.
 */
package app.orientation

import android.content.pm.ActivityInfo
import androidx.lifecycle.LifecycleCoroutineScope
import app.splash2.SplashActivityBase
import util.OrientationUtils

class OrientationController<T : SplashActivityBase>(
    private val activity: T,
    scope: LifecycleCoroutineScope,
) {

    private var savedOrientation: Int? = null

    private val foldState = FoldState.FOLDED

    private fun determineRequestedOrientationOnFoldStateChange(): Int {
        return if (foldState == FoldState.FOLDED) {
            savedOrientation ?: OrientationUtils.getAppOrientation(activity)
                ?: throw IllegalStateException("Unable to retrieve app orientation")
        } else {
            savedOrientation = activity.requestedOrientation
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
    }

    fun updateOrientation(calledFrom: String) {
        val requestedOrientation: Int = activity.requestedOrientation

        val isTablet = activity.resources.getBoolean(R.bool.is_tablet)

        val rootClassName = activity::class.simpleName
    }
}
