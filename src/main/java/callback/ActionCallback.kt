package callback

import android.net.Uri

/**
 * Told when a file saved to the gallery has its content uri; kind tells the callers apart (kind 4:
 * the sharing overlay that saved it).
 */
class ActionCallback(@JvmField val target: Any?, @JvmField val kind: Int) {
    fun onComplete(uri: Uri?, path: String?) {
    }
}
