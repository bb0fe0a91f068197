package app.component

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ixtenix.felis.errorreporting.FelisErrorReporting

/**
 * Follows the app's activities for the error reports: each activity's lifecycle step is left as a
 * breadcrumb ("[Activity] MainActivity resumed"). The start-up registers it on the application once
 * (FelisInitProvider's activityLifecycle() and activityTracker() are this one tracker).
 */
class ActivityTracker(private val onFirstActivity: (Activity) -> Unit = {}) : Application.ActivityLifecycleCallbacks {
    private var registered = false
    private var firstSeen = false

    fun register(application: Application) {
        if (registered) return
        registered = true
        application.registerActivityLifecycleCallbacks(this)
    }

    private fun step(activity: Activity, step: String) =
        FelisErrorReporting.reportBreadcrumb("Activity", "${activity.javaClass.simpleName} $step")

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        step(activity, "created")
        if (!firstSeen) {
            firstSeen = true
            onFirstActivity(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) = step(activity, "started")

    override fun onActivityResumed(activity: Activity) = step(activity, "resumed")

    override fun onActivityPaused(activity: Activity) = step(activity, "paused")

    override fun onActivityStopped(activity: Activity) = step(activity, "stopped")

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = step(activity, "destroyed")
}
