/*
 * Opens in-app gallery urls under the jw prefix through the navigation host and reports back when
 * the user is done. For a gallery or player url, requestPermission navigates a chain of
 * destinations, saves the current session scene and starts a tracker session; for a cinema or
 * purchase url, it opens a single destination. In both cases it first registers this route as a
 * result listener. onActivityResult then matches the request code, undoes what that branch set up,
 * unregisters the route and clears the stored callback. isGranted decides in advance which url
 * shapes the route accepts.
 */
package app.fragment

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.navigation.results.NavigationHostController
import app.navigation2.ActivityResultListener
import app.navigation2.BasicDestination
import app.navigation2.Destination
import app.navigation2.Destination.DeepLinkDestination
import app.navigation2.Destination.VideoDestination
import app.navigation2.Destination.VideoPurchaseDestination
import app.navigation2.PrivacyDestination
import app.session2.SessionManager2
import app.session2.SessionProvider
import app.storage2.Tracker2
import app.storage2.TrackerSource
import app.storage2.VideoGalleryTracker
import app.navigation2.getViewModel
import com.ixtenix.felis.core.session.Session
import com.ixtenix.gingersbirthday.R

class VideoGalleryRoute(
    private val activity: FragmentActivity,
    private val tracker: Tracker2,
    private val sessionProvider: SessionProvider
) : PermissionGateway, ActivityResultListener {
    // private non-static fields
    private var pendingExit: ((String?) -> Unit)? = null // field
    /**
     * Saved only by the gallery branch of requestPermission; the gallery result requires it, so it
     * must be set before that result arrives.
     */
    private var pendingScene: Session.Scene? = null // field

    // public methods
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean {
        when (requestCode) {
            VIDEO_GALLERY_REQUEST_CODE -> {
                (this.tracker as VideoGalleryTracker).endSession()
                // requireNotNull throws IllegalArgumentException if no gallery request has stored
                // a scene.
                val scene = requireNotNull(this.pendingScene)
                (this.sessionProvider as SessionManager2).switchScene(scene)
                (getViewModel(this.activity) as NavigationHostController).removeResultListener(this)
                this.pendingExit = null
                return true
            }
            VIDEO_FINISH_REQUEST_CODE -> {
                // Passes null when the result has no bundle or no videoFinish entry.
                this.pendingExit?.invoke(data?.getString("videoFinish"))
                (getViewModel(this.activity) as NavigationHostController).removeResultListener(this)
                this.pendingExit = null
                return true
            }
        }
        // Any other request code returns false and leaves the listener registered.
        return false
    }

    override fun isGranted(url: String): Boolean {
        if (
            isDestinationReachable(PrivacyDestination.instance, this.activity)
            && (
                isDestinationReachable(DeepLinkDestination(url), this.activity)
                || Uri.parse(url).pathSegments.let {
                    it.size == 4 && it[1] == "player"
                }
                || url.startsWith("appinternal://videogallery/jw/cinema")
                || url.startsWith("appinternal://videogallery/jw/iap")
            )
        ) {
            return true
        }
        return false
    }

    override fun requestPermission(url: String, sessionName: String, onExit: (String?) -> Unit) {
        this.pendingExit = onExit
        if (!url.startsWith("appinternal://videogallery/jw/cinema") && !url.startsWith("appinternal://videogallery/jw/iap")) {
            val mutableList = mutableListOf<Destination>()
            val uri = Uri.parse(url)
            val paths = uri.pathSegments
            // The privacy destination goes first in the chain, except for urls whose last segment
            // is "showcase".
            if (uri.lastPathSegment != "showcase") {
                mutableList.add(PrivacyDestination.instance)
            }
            if (paths.size == 4 && paths[1] == "player") {
                // For [jw, player, A, B], A becomes the id argument of the info modal and B the id
                // argument of the pack redirect.
                mutableList.add(BasicDestination(R.id.MP4ShowcaseInfoModalFragment, mapOf(Pair("id", paths[2]))))
                mutableList.add(BasicDestination(R.id.MP4ShowcasePackRedirectFragment, mapOf(Pair("id", paths[3]))))
            } else {
                mutableList.add(DeepLinkDestination(url))
            }
            val navHostController = getViewModel(this.activity) as NavigationHostController
            // Registered before navigating so that the result for this request code reaches
            // onActivityResult.
            navHostController.observeResult(this.activity, this)
            navHostController.navigateToAll(mutableList, VIDEO_GALLERY_REQUEST_CODE)
            (this.tracker as VideoGalleryTracker).startSession(sessionName, TrackerSource.JwPlayer, url)
            val sessionManager = this.sessionProvider as SessionManager2
            // This scene is restored from pendingScene when the gallery result comes back.
            this.pendingScene = sessionManager.timeSummary.scene
            sessionManager.switchScene(Session.Scene.VideoGallery)
            return
        } else {
            // Cinema and in-app purchase links open a single player destination
            val parsedUrl = Uri.parse(url)
            // Cinema and purchase destinations start no tracker session and change no scene; their
            // result only invokes onExit.
            if (url.startsWith("appinternal://videogallery/jw/cinema")) {
                val startIntent: String
                val startOrientation: String
                // For example, [jw, cinema, X] plays X with the default orientation string and
                // [jw, cinema, X, Y] uses Y; any other segment count throws.
                when (parsedUrl.pathSegments.size) {
                    3 -> {
                        startOrientation = "Destination.DEFAULT_VALUE"
                        startIntent = parsedUrl.pathSegments[2]
                    }
                    4 -> {
                        startOrientation = parsedUrl.pathSegments[3]
                        startIntent = parsedUrl.pathSegments[2]
                    }
                    else -> throw IllegalStateException(
                        "Illegal cinema url path segment size, url='$url'"
                    )
                }
                val navHostController = getViewModel(this.activity) as NavigationHostController
                navHostController.observeResult(this.activity, this)
                navHostController.navigateToAll(listOf(VideoDestination(startIntent, startOrientation)), VIDEO_FINISH_REQUEST_CODE)
                return
            } else {
                // Five segments keep 7, and a sixth segment picks 6 only when it is "landscape".
                // For example, [jw, iap, L, O, S, landscape] gives location L, orientation value
                // O, source S and 6.
                var requestedOrientation = 7
                val startOrientationValue: String
                val purchaseLocation: String
                val source: String
                when (parsedUrl.pathSegments.size) {
                    5 -> {
                        purchaseLocation = parsedUrl.pathSegments[2]
                        val str = parsedUrl.pathSegments[3]
                        source = parsedUrl.pathSegments[4]
                        startOrientationValue = str
                    }
                    6 -> {
                        purchaseLocation = parsedUrl.pathSegments[2]
                        startOrientationValue = parsedUrl.pathSegments[3]
                        source = parsedUrl.pathSegments[4]
                        if (parsedUrl.pathSegments[5] == "landscape") {
                            requestedOrientation = 6
                        } else {
                            requestedOrientation = 7
                        }
                    }
                    else -> throw IllegalStateException(
                        "Illegal iap url path segment size, url='$url'"
                    )
                }
                val navHostController = getViewModel(this.activity) as NavigationHostController
                navHostController.observeResult(this.activity, this)
                navHostController.navigateToAll(
                    listOf(VideoPurchaseDestination(purchaseLocation, startOrientationValue, source, requestedOrientation)),
                    VIDEO_FINISH_REQUEST_CODE
                )
            }
        }
    }

    companion object {
        /**
         * Separate codes let onActivityResult tell a gallery chain apart from a single player or
         * purchase screen; WebViewRoute uses 1515.
         */
        private const val VIDEO_GALLERY_REQUEST_CODE = 1516
        private const val VIDEO_FINISH_REQUEST_CODE = 1517
    }
}
