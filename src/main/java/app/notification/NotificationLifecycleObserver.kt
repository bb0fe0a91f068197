/*
 * Lifecycle observer built with a context, a notification builder, analytics and application
 * state. Each of its six callbacks only forwards to the DefaultLifecycleObserver default, so no
 * notification, analytics or state code runs from these callbacks.
 */
package app.notification

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.analytics.Analytics
import app.factory.ApplicationState

class NotificationLifecycleObserver(
    val context: Context,
    private val notificationBuilder: NotificationBuilder,
    val analytics: Analytics,
    val applicationState: ApplicationState
) : androidx.lifecycle.DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
