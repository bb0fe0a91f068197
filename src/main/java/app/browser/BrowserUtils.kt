package app.browser

import android.content.Context
import android.net.Uri
import app.json.io.MapUtils

/** Opens [uri] in the device's browser (the app that handles it). */
fun openUrlInBrowser(context: Context, uri: Uri) = MapUtils.openUrl(context, uri.toString())

/** The browser helper as the options screen calls it. */
object BrowserUtils {
    @JvmStatic
    fun openUrlInBrowser(context: Context, uri: Uri) = MapUtils.openUrl(context, uri.toString())
}
