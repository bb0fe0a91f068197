/*
 * Hands a url to an outside app and tracks the visit as a video gallery session. requestPermission
 * registers the route on the activity lifecycle, starts the session and launches the url. The next
 * onResume ends the session and unregisters the route, so each request is closed when the activity
 * comes back to the foreground.
 */
package app.fragment

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.compose.image.startActivity
import app.json.io.SdkUtils
import app.storage2.Tracker2
import app.storage2.TrackerSource
import app.storage2.VideoGalleryTracker

class ExternalAppRoute(
    private val activity: FragmentActivity,
    private val tracker: Tracker2
) : PermissionGateway, DefaultLifecycleObserver {
    // private var
    private var waitingForReturn = false

    // public methods
    override fun isGranted(url: String): Boolean {
        // This is the same test RouteFactory uses to pick this route, so a route built there
        // passes it.
        return SdkUtils.isExternalAppUrl(url)
    }

    override fun requestPermission(url: String, sessionName: String, onExit: (String?) -> Unit) {
        this.activity.lifecycle.addObserver(this)
        (this.tracker as VideoGalleryTracker).startSession(sessionName, TrackerSource.ExternalApp, url)
        // Set after addObserver because adding an observer to an already resumed lifecycle replays
        // onResume at once; with the flag still false, that replay does not end the session just
        // started.
        this.waitingForReturn = true
        url.startActivity(this.activity)
    }

    // public open methods
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    // Ends the tracked session once the user returns from the external app
    override fun onResume(owner: LifecycleOwner) {
        if (this.waitingForReturn) {
            this.activity.lifecycle.removeObserver(this)
            this.waitingForReturn = false
            (this.tracker as VideoGalleryTracker).endSession()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
