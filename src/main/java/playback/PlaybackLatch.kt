package playback

import java.util.concurrent.CountDownLatch

/**
 * A wait for playback to be ready: once latch is released, session takes the provider's current
 * value.
 */
class PlaybackLatch(@JvmField val latch: CountDownLatch?, @JvmField val session: Session?, @JvmField val provider: Any?) {
    fun interface Session {
        fun update(value: Any?)
    }
}
