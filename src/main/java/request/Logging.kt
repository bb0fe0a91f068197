package request

import android.util.Log

/** Logs the message as an error of the request module. */
internal inline fun logError(message: () -> String) {
    Log.e("Request", message())
}
