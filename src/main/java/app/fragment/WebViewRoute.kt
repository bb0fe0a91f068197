/*
 * Opens an appinternal url in the in-app gallery web destination and tracks it as a WebView
 * session. requestPermission registers this route for results, navigates, starts the tracker
 * session, saves the current scene and then switches to VideoGallery. The matching result ends the
 * session, restores the saved scene and unregisters the route.
 */
package app.fragment

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.navigation.results.NavigationHostController
import app.navigation2.ActivityResultListener
import app.navigation2.Destination.VideoGalleryDestination
import app.session2.SessionManager2
import app.session2.SessionProvider
import app.storage2.Tracker2
import app.storage2.TrackerSource
import app.storage2.VideoGalleryTracker
import app.navigation2.getViewModel
import com.ixtenix.felis.core.session.Session

class WebViewRoute(
    private val activity: FragmentActivity,
    private val tracker: Tracker2,
    private val sessionProvider: SessionProvider
) : PermissionGateway, ActivityResultListener {
    // private non-static fields
    private var pendingScene: Session.Scene? = null // field

    // public methods
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean {
        when (requestCode) {
            WEB_VIEW_REQUEST_CODE -> {
                (this.tracker as VideoGalleryTracker).endSession()
                // requireNotNull throws IllegalArgumentException if no request has saved a scene.
                val scene = requireNotNull(this.pendingScene)
                (this.sessionProvider as SessionManager2).switchScene(scene)
                (getViewModel(this.activity) as NavigationHostController).removeResultListener(this)
                return true
            }
        }
        // Any other request code returns false and keeps the listener registered.
        return false
    }

    override fun isGranted(url: String): Boolean {
        return isDestinationReachable(
            VideoGalleryDestination(url),
            this.activity
        )
    }

    override fun requestPermission(url: String, sessionName: String, onExit: (String?) -> Unit) {
        val navHostController = getViewModel(this.activity) as NavigationHostController
        navHostController.observeResult(this.activity, this)
        navHostController.navigateTo(VideoGalleryDestination(url), WEB_VIEW_REQUEST_CODE)
        (this.tracker as VideoGalleryTracker).startSession(sessionName, TrackerSource.WebView, url)
        val sessionManager = this.sessionProvider as SessionManager2
        // This is the scene restored when the web view result arrives.
        this.pendingScene = sessionManager.timeSummary.currentScene
        sessionManager.switchScene(Session.Scene.VideoGallery)
    }

    companion object {
        private const val WEB_VIEW_REQUEST_CODE = 1515
    }
}
