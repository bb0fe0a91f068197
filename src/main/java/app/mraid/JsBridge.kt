/*
 * Receives command strings from the ad's JavaScript through a @JavascriptInterface method and
 * turns each one into a Command for commandHandler. The text before the first ? picks the type:
 * known words map to their Command classes or singletons, and any other message becomes a
 * ResourceMap. The full message, query included, stays as the command's name. The handler is
 * invoked on the WebView's JavaScript bridge thread, not the main thread.
 */
package app.mraid

import android.net.Uri
import android.webkit.JavascriptInterface

class JsBridge(private val commandHandler: MraidActionHandler) {
    @JavascriptInterface
    fun inboundCommand(message: String) {
        // substringBefore returns the whole string when there is no ?, so both expand and
        // expand?url=x select the expand branch.
        val command = when (message.substringBefore("?")) {
            "expand" -> ExpandCommand(message).apply {
                params["shouldUseCustomClose"].toBoolean() // not used
                Uri.decode(params["url"])?.let { Uri.parse(it) }
            }

            "open" -> OpenCommand(message)

            "usecustomclose" -> CustomCloseCommand(message).apply {
                // custom close
                message.substringAfter("shouldUseCustomClose=").toBoolean()
            }

            "close" -> CloseCommand

            "rewardGranted" -> RewardGrantedCommand

            "unload" -> UnloadCommand

            "playVideo" -> ParamsCommand(message).apply {
                Uri.decode(params["uri"])?.let { Uri.parse(it) }
            }

            "setOrientationProperties" -> ParamsCommand(message).apply {
                params["allowOrientationChange"].toBoolean() // allow or not allow orientation change
                params["forceOrientation"].toString()
            }

            "createCalendarEvent" -> ParamsCommand(message).apply {
                params["eventJSON"]
            }

            "storePicture" -> ParamsCommand(message).apply {
                Uri.decode(params["uri"])?.let { Uri.parse(it) }
            }

            "resize" -> ParamsCommand(message).apply {
                params["width"]
                params["height"]
                params["offsetX"]
                params["offsetY"]
                params["customClosePosition"]
                params["allowOffscreen"].toBoolean()
            }

            else -> ResourceMap(message)
        }
        commandHandler(command)
    }
}
