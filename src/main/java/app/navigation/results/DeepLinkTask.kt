/*
 * Deferred action that opens a deep link string on the host's NavController, optionally setting
 * the screenshot overlay's capturing flag and storing a request code first.
 */
package app.navigation.results

import android.net.Uri
import androidx.navigation.NavDeepLinkRequest

class DeepLinkTask(
    private val deepLink: String,
    private val host: NavigationHostController,
    private val resetBackStack: Boolean,
    private val destinationId: Int?,
) : () -> Any? {

    override fun invoke(): Any? {
        val condition = host.condition
        if (condition != null && resetBackStack) {
            condition.capturing = true
        }

        val uri = Uri.parse(deepLink)
        val deepLinkRequest = NavDeepLinkRequest.Builder
            .fromUri(uri)
            .build()

        // Links the graph cannot match are ignored and store no request code, though capturing may
        // already be set.
        if (host.navController.graph.hasDeepLink(deepLinkRequest)) {
            destinationId?.let {
                host.resultHolder.setRequestCode(it)
            }
            host.navController.navigate(deepLinkRequest)
        }

        return Unit
    }
}
