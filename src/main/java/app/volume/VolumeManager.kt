/*
 * Reports the music-stream volume as a whole percentage of its maximum, read through the system
 * AudioManager.
 */
package app.volume

import android.content.Context
import android.media.AudioManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class VolumeManager(
    internal val context: Context,
    internal val dispatcher: CoroutineDispatcher,
    internal val scopeProvider: javax.inject.Provider<CoroutineScope>,
) {
    @JvmField val audioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** Music stream volume as a percentage of its maximum, read on [dispatcher]. */
    internal suspend fun getVolumeRatio(): Long = withContext(dispatcher) {
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // A zero maximum would divide by zero, so the result is 0.
        if (maxVolume == 0) {
            0L
        } else {
            // Multiplying before dividing keeps precision in Long math: volume 7 of max 15 gives
            // 700 / 15 = 46.
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100L / maxVolume
        }
    }
}
