package app.ads10

import android.app.ActivityManager
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Waits briefly, then wipes all of the app's user data.
internal fun clearDataCoroutine(fragment: ClearDataFragment): suspend CoroutineScope.() -> Unit = {
    delay(2000)
    val activity = fragment.requireActivity()
    (activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        .clearApplicationUserData()
}
