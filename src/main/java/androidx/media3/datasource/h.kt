package androidx.media3.datasource

import android.app.Activity
import androidx.annotation.RequiresApi

/** The activity transitions of API 34 and up, for screens that open and close without animation. */
object h {
    /** No animation when the activity opens. */
    @JvmStatic
    @RequiresApi(34)
    fun v(activity: Activity) = activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0)

    /** No animation when the activity closes. */
    @JvmStatic
    @RequiresApi(34)
    fun B(activity: Activity) = activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)

    /** No animation when the activity opens or closes (the game's main activity). */
    @JvmStatic
    @RequiresApi(34)
    fun w(activity: Activity) {
        v(activity)
        B(activity)
    }
}
