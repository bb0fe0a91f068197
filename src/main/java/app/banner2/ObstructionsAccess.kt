package app.banner2

import android.app.Activity
import androidx.activity.ComponentActivity
import app.init.AdClientIndexMap
import app.lifecycle2.ActivityStore

/**
 * Each activity's obstruction controller (its safe area), built from the app component on first
 * use and dropped when the activity is destroyed.
 */
internal object ObstructionsAccess {
    @JvmField
    val activityStore = ActivityStore()

    @JvmStatic
    fun forActivity(activity: Activity): ObstructionController =
        // Any case index past the listed ones builds the activity's obstruction controller.
        activityStore.getOrCreate(activity as ComponentActivity, AdClientIndexMap(activity, 29)) as ObstructionController

    @JvmStatic
    fun get(activity: Activity): ObstructionController = forActivity(activity)
}
