package app.fragment

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDeepLinkRequest
import app.navigation2.Destination
import app.navigation2.findNavigation

/** Whether the activity's navigation graph has a deep link for [destination]'s route, as the gallery's routes check before they navigate. */
internal fun isDestinationReachable(destination: Destination, activity: FragmentActivity): Boolean {
    val host = findNavigation(activity)
    val uri = host.routeResolver.resolveRoute(destination = destination)
    return host.navController.graph.hasDeepLink(NavDeepLinkRequest.Builder.fromUri(Uri.parse(uri)).build())
}
