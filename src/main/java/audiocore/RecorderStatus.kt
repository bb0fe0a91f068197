package audiocore

import android.util.Log

/** Whether the microphone recorder could be opened; the activity reports it when every attempt failed. */
object RecorderStatus {
    @Volatile
    @JvmStatic
    var available: Boolean = true

    /** Marks the recorder unavailable until it opens again (the next attempt clears it). */
    @JvmStatic
    fun reportUnavailable() {
        available = false
        Log.w("RecorderStatus", "The microphone recorder could not be opened")
    }
}
