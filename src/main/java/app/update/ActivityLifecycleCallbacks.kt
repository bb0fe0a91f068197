package app.update

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.huawei.hms.jos.games.Games
import compliance3.ComplianceRendererController

/**
 * Application lifecycle callbacks of two owners; [kind] selects which applies to [target]:
 * 0: the game's activity (the Huawei sign-in plug-in): the floating game menu shows while that activity is in
 * front and hides while it is paused.
 * 2: the consent screen's renderer: while an activity is paused, opening the consent screen waits; the next
 * activity that resumes opens a waiting screen.
 */
class ActivityLifecycleCallbacks(private val target: Any, private val kind: Int) : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        when (kind) {
            0 -> if (activity === target) Games.getBuoyClient(activity).showFloatWindow()
            2 -> {
                val renderer = target as ComplianceRendererController
                renderer.showRequested = false
                if (renderer.pendingOpen) renderer.openIntent(activity)
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        when (kind) {
            0 -> if (activity === target) Games.getBuoyClient(activity).hideFloatWindow()
            2 -> (target as ComplianceRendererController).showRequested = true
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
