package app.callbacks

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import app.ads10.SharingOverlay
import java.io.File

/**
 * Has a clip saved under external storage scanned into the media store, so that it can be shared
 * by its content Uri: the overlay sets [file] and connects; when the scan completes, the Uri goes
 * into the share intent and the share that was waiting for it runs.
 */
class ShareCallback(
    private val overlay: SharingOverlay,
    context: Context,
) : MediaScannerConnection.MediaScannerConnectionClient {

    @JvmField
    var file: File? = null

    @JvmField
    val connection: MediaScannerConnection = MediaScannerConnection(context, this)

    override fun onMediaScannerConnected() {
        connection.scanFile(file!!.absolutePath, "video/mp4")
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        connection.disconnect()
        if (uri == null) return
        overlay.activity.runOnUiThread {
            overlay.videoUri = uri
            overlay.shareIntent.putExtra("android.intent.extra.STREAM", uri)
            overlay.pendingAction?.run()
            overlay.pendingAction = null
        }
    }
}
