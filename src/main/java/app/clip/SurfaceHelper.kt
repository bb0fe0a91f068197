package app.clip

import app.capture.ReadJob
import app.support.IndexedCallback
import com.ixtenix.gingersbirthday.GingersBirthdayApplication

class SurfaceHelper(val context: GingersBirthdayApplication) {
    val lock = Any()
    /**
     * Evaluated once, on first access. flush and attachSurface both read it as a Boolean.
     */
    val enabledLazy = com.bumptech.glide.g_2.l(IndexedCallback(this, 2))
    var thread: ReadJob? = null
    /** The switch, typed, under the name that the engine's release reads it by. */
    val enabled: Lazy<Boolean> = lazy { enabledLazy.value as Boolean }

    fun flush() {
        if (!(enabledLazy.value as Boolean)) return
        // Waits until no other thread holds the lock.
        synchronized(lock) {
        }
    }
}
