/*
 * Picks the route for a gallery url and returns it only if the route reports the url as granted,
 * otherwise null.
 */
package app.fragment

import androidx.fragment.app.FragmentActivity
import app.json.io.SdkUtils
import app.session2.SessionProvider
import app.storage2.Tracker2

class RouteFactory(
    private val tracker: Tracker2,
    private val sessionProvider: SessionProvider
) {
    // public methods
    fun create(activity: FragmentActivity, url: String): PermissionGateway? {
        val route: PermissionGateway? = when {
            url.startsWith("appinternal://videogallery/jw") -> {
                VideoGalleryRoute(activity, this.tracker, this.sessionProvider)
            }
            url.contains("appinternal") -> WebViewRoute(activity, this.tracker, this.sessionProvider)
            SdkUtils.isExternalAppUrl(url) -> ExternalAppRoute(activity, this.tracker)
            else -> null
        }
        return route?.takeIf { it.isGranted(url) }
    }
}
