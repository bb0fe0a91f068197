/*
 * Fetches advertising id info in the background and turns the id into a scrambled Base64 string
 * when tracking is allowed. refresh replaces the running job and its pendingResult deferred, and
 * the fields are volatile so coroutines on other threads see the latest values. encodeAdId loads
 * the info on defaultScope's context, applies the tracking and consent checks, then pads, reverses
 * and masks the id bytes.
 */
package app.compliance.scanner

import android.content.Context
import android.util.Base64
import app.advertising.AdvertisingIdInfo
import app.config2.ScreenController
import app.network2.ErrorUtils
import java.util.Random
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdvertisingIdManager(
    internal val context: Context,
    val mainDispatcher: CoroutineDispatcher,
    val defaultScope: CoroutineScope,
    val advertisingIdRetriever: javax.inject.Provider<AdvertisingClientApi?>,
) {
    @Volatile
    var pendingResult: CompletableDeferred<Unit>? = null

    @Volatile
    var cachedAdId: AdvertisingIdInfo? = null

    @Volatile
    var job: Job? = null
    val listeners = mutableListOf<AdvertisingIdInfoListener>()

    /**
     * The old deferred is completed before it is replaced, so anything awaiting it resumes rather
     * than waiting on a job that has just been cancelled.
     */
    fun refresh() {
        job?.cancel()
        pendingResult?.complete(Unit)
        pendingResult = CompletableDeferred()
        job = defaultScope.launch(block = AdvertisingIdCoroutine(this, null))
    }

    /**
     * Returns null if the info or the id is missing, limit ad tracking is on, or the consent gate
     * fails; an exception while encoding returns the raw id instead.
     */
    suspend fun encodeAdId(serviceConfiguration: ScreenController): String? {
        var result: String? = null
        val info = withContext(defaultScope.coroutineContext, AdvertisingIdInfoRequest(this, null))
        if (info != null && !info.isLimitAdTrackingEnabled) {
            val gdprConfig = serviceConfiguration.getComplianceChecker()
            // When the boolean resource is false, consent is not checked; otherwise
            // getCurrent().value must be true.
            if (!context.resources.getBoolean(0x7f050013) || gdprConfig.getCurrent().value) {
                val adId = info.id
                if (adId != null) {
                    // Pads the id with random characters, reverses it and masks the first 60 bytes before encoding.
                    val builder = StringBuilder(adId)
                    try {
                        val random = Random()
                        val primes = ErrorUtils.PRIMES
                        var i = 10
                        while (i >= 0) {
                            // Entries are read from index 10 down to 0. An entry equal to the
                            // current length appends a character, and a larger one is skipped.
                            // Each inserted character is between 33 and 126.
                            if (primes[i] <= builder.length) {
                                builder.insert(primes[i], (33 + random.nextInt(94)).toChar())
                            }
                            i--
                        }
                        val bytes = builder.toString().toByteArray(Charsets.UTF_8)
                        // For 6 bytes, half is 2, so the loop swaps 0↔5, 1↔4 and 2↔3. With fewer
                        // than 2 bytes nothing is swapped.
                        val half = bytes.size / 2 - 1
                        if (half >= 0) {
                            var n = 0
                            var k = bytes.size - 1
                            while (true) {
                                val tmp = bytes[n]
                                bytes[n] = bytes[k]
                                bytes[k] = tmp
                                k--
                                if (n == half) break
                                n++
                            }
                        }
                        val xorLimit = if (bytes.size < 60) bytes.size else 60
                        var m = 0
                        while (m < xorLimit) {
                            bytes[m] = (bytes[m].toInt() xor ErrorUtils.lookupTable[m]).toByte()
                            m++
                        }
                        result = Base64.encodeToString(bytes, 11)
                    } catch (e: Exception) {
                        result = adId
                    }
                }
            }
        }
        return result
    }
}
