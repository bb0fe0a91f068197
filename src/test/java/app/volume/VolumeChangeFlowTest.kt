/*
 * Runs VolumeReceiverRegistration inside a callbackFlow on an unconfined scope, sends
 * volume-change broadcasts and reads the percentages the flow emits. Unconfined dispatching runs
 * the registration and each emission at once on the calling thread. Idling the main looper after a
 * broadcast is therefore enough to deliver it. Cancelling the scope ends the collection.
 */
package app.volume

import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VolumeChangeFlowTest {
    private val context = RuntimeEnvironment.getApplication()
    private val audio = context.getSystemService(AudioManager::class.java)
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    /**
     * The manager gets the same unconfined dispatcher and scope, so its work runs in step with the
     * test.
     */
    private val manager = VolumeManager(context, Dispatchers.Unconfined) { scope }

    private fun collectRatios(): MutableList<Long> {
        val ratios = mutableListOf<Long>()
        scope.launch {
            // The registration runs on the flow's producer scope, so what it sends reaches the
            // collector that fills ratios.
            callbackFlow<Long> { VolumeReceiverRegistration(manager).run(this) }
                .collect { ratios.add(it) }
        }
        return ratios
    }

    private fun broadcast(action: String) {
        context.sendBroadcast(Intent(action))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun volumeBroadcastSendsMusicStreamPercentage() {
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0)
        val ratios = collectRatios()

        broadcast("android.media.VOLUME_CHANGED_ACTION")
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0)
        broadcast("android.media.VOLUME_CHANGED_ACTION")

        // Each broadcast yields the music volume as a whole percentage of its maximum. For
        // example, a maximum of 15 gives 7 * 100 / 15 = 46, and then 100.
        assertEquals(listOf(max / 2 * 100L / max, 100L), ratios)
        scope.cancel()
    }

    @Test
    fun stoppedCollectionUnregistersTheReceiver() {
        val ratios = collectRatios()
        // Cancelling before any broadcast must leave no receiver listening, so the later broadcast
        // adds nothing.
        scope.cancel()
        broadcast("android.media.VOLUME_CHANGED_ACTION")
        assertEquals(emptyList<Long>(), ratios)
    }
}
