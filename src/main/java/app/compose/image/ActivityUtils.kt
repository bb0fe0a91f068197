package app.compose.image

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens the current string as a URI with an [Intent.ACTION_VIEW] intent.
 *
 * @param activity The [Activity] used to start the intent.
 * @param newTask Whether to add [Intent.FLAG_ACTIVITY_NEW_TASK]. Defaults to `false`.
 *
 * @return `true` if the intent was successfully launched; `false` if an error occurred.
 *         Errors are recorded before returning.
 *
 * Example usage:
 * ```
 * val url = "https://www.example.com"
 * val opened = url.startActivity(activity)
 * ```
 */
fun String.startActivity(activity: Activity, newTask: Boolean = false): Boolean = runCatching {
    // runCatching turns any failure, such as no activity handling the URI, into false after it is
    // recorded.
    activity.startActivity(
        Intent(Intent.ACTION_VIEW).apply {
            if(newTask) { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            // Uri.parse does not validate, so a malformed string fails at startActivity rather
            // than here.
            this.data = Uri.parse(this@startActivity)
        }
    ); true
}.onFailure { com.bumptech.glide.f_2.s(it) }.getOrDefault(false)
