package app.callbacks

import android.app.Activity
import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import com.ixtenix.felis.errorreporting.FelisErrorReporting

/**
 * Runs when the activity's context is ready, before its onCreate. kind tells the activities apart
 * (2: the splash); each leaves a breadcrumb for the error reports.
 */
class ActivityCallback(private val activity: Activity, private val kind: Int) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        FelisErrorReporting.reportBreadcrumb(activity.javaClass.simpleName, "context available (kind $kind)")
    }
}
