/*
 * Turns a Destination into a deep-link string: deep-link destinations pass through, and others
 * load a string resource and fill its {key} placeholders.
 */
package app.navigation.results

import android.content.Context
import android.net.Uri
import app.navigation2.Destination
import java.nio.charset.StandardCharsets

class RouteResolver(
    val context: Context,
) {

    fun resolveRoute(destination: Destination): String {
        if (destination is Destination.DeepLinkDestination) {
            return destination.deepLink
        }
        var route = context.getString(destination.resId)

        destination.args?.entries?.forEach { arg ->
            route = route.replace(
                "{${arg.key}}",
                Uri.encode(
                    (arg.value.toString()),
                    StandardCharsets.UTF_8.name()
                ),
            )
        }

        return route
    }
}
