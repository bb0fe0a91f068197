package lifecycleobserver

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Follows the game activity's lifecycle for the app: isAttached while an activity it observes is created and
 * not destroyed, so that a recreated activity is observed once.
 */
class AppLifecycleObserver : DefaultLifecycleObserver {
    var isAttached: Boolean = false
        private set

    override fun onCreate(owner: LifecycleOwner) {
        isAttached = true
    }

    override fun onDestroy(owner: LifecycleOwner) {
        isAttached = false
        owner.lifecycle.removeObserver(this)
    }
}
