package util

import android.app.Activity
import android.content.pm.PackageManager

object OrientationUtils {
    /**
     * The orientation that the manifest gives this activity (ActivityInfo.SCREEN_ORIENTATION_*), or
     * null when the package manager does not know the activity.
     */
    @JvmStatic
    fun getAppOrientation(activity: Activity): Int? =
        try {
            activity.packageManager.getActivityInfo(activity.componentName, 0).screenOrientation
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
}
