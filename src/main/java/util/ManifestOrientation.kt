package util

import android.app.Activity

/** The screen orientation the manifest gives this activity, or null when the package manager does not know it. */
fun Activity.manifestOrientation(): Int? = OrientationUtils.getAppOrientation(this)
