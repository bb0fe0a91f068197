/*
 * Declares the video gallery entry point. A default method checks whether a Destination can be
 * reached: it resolves the Destination to a URI and asks the navigation graph for a matching deep
 * link. Implementers supply open.
 */
package com.ixtenix.felis.videogallery.core.impl

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDeepLinkRequest
import com.bumptech.glide.f_2
import app.navigation2.Destination
import app.navigation.results.NavigationHostController

interface VideoGallery {
    fun isDestinationReachable(destination: Destination, activity: FragmentActivity): Boolean {
        // Throws ClassCastException if the returned object is not a NavigationHostController.
        val hostController = f_2.j(activity) as NavigationHostController
        val routeResolver = hostController.routeResolver
        val uri = routeResolver.resolveRoute(
            destination = destination
        )
        val deepLinkRequest = NavDeepLinkRequest.Builder.fromUri(Uri.parse(uri)).build()
        // False means the graph has no deep link matching the resolved URI.
        return hostController.navController.graph
            .hasDeepLink(deepLinkRequest)
    }

    fun open(overlayId: String, videoId: String? = null, callback: (String) -> Unit = {})
}
