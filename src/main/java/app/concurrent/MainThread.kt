package app.concurrent

import android.os.Handler
import android.os.Looper

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** Runs [action] on the main thread, after what is already queued there. */
fun postToMainThread(action: () -> Any?) {
    mainHandler.post { action() }
}
