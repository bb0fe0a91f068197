package scanner

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import callback.ActionCallback
import java.io.File

/**
 * Hands a file copied to external storage to the media scanner, so that the gallery lists it, and
 * passes the uri the scanner gives it on to the callback.
 */
class MediaConnector(context: Context?, private val file: File, private val callback: ActionCallback?) :
    MediaScannerConnection.MediaScannerConnectionClient {
    val connection: MediaScannerConnection = MediaScannerConnection(context, this)

    override fun onMediaScannerConnected() {
        connection.scanFile(file.absolutePath, null)
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        connection.disconnect()
        callback?.onComplete(uri, path)
    }
}
