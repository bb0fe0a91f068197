package links

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens a link (the privacy policy banner's) in the app that handles it, from [activity]. */
object UriOpener {
    /**
     * [handlers] is the caller's URL handler registry; the link goes to the system's handler for its scheme.
     * Returns false when no app can open it.
     */
    @JvmStatic
    fun open(activity: Activity, uri: Uri, handlers: Any?): Boolean = try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
