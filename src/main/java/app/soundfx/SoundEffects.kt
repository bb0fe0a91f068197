package app.soundfx

import android.media.AudioAttributes
import android.media.SoundPool

/**
 * The game's short sound effects (the game wall's opening sound): one pool that the screens load
 * their sound into, and the id of the sound loaded last.
 */
class SoundEffects private constructor() {
    val soundPool: SoundPool = SoundPool.Builder()
        .setMaxStreams(1)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        .build()

    var soundId: Int = 0

    /** Pauses the pool's playing sounds, as the sound engine does when the game pauses. */
    fun pause() = soundPool.autoPause()

    /** Resumes what pause paused. */
    fun resume() = soundPool.autoResume()

    companion object {
        @Volatile
        private var instance: SoundEffects? = null

        @JvmStatic
        fun getInstance(): SoundEffects =
            instance ?: synchronized(this) { instance ?: SoundEffects().also { instance = it } }
    }
}
