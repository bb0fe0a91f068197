/*
 * Gathers standalone helpers that share no state: nullable Parcel reads and writes that use an int
 * marker, hex conversion of byte arrays, checks that throw on bad arguments, factories for a
 * one-thread executor, lazy delegates and a playlist item serializer, and saturating arithmetic
 * between Long counts and Durations. The one flow with several steps, collectThreadCounts, acts
 * only on ANR events: it runs a thread dump on another dispatcher, waits a bounded time and copies
 * the counts into the event's metadata. readAllToBuffer drains a cache source into an okio Buffer
 * and then closes it.
 */
@file:JvmName("GlideUtilsKt")

package com.bumptech.glide

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.fragment.app.Fragment
import cache.CacheSource
import cache.CacheSourceImpl
import com.bugsnag.android.Error
import com.bugsnag.android.Event
import com.google.android.gms.internal.atv_ads_framework.NullReferenceException
import com.jwplayer.api.b.a.h as CaptionSerializer
import com.jwplayer.api.b.a.t_2 as PlaylistItemSerializer
import app.thread.NamedThreadFactory
import app.thread.RequestType as TaskType
import json.AdScheduleJsonAdapter
import app.json.ExternalMetadataJsonAdapter
import app.json.ImaDaiSettingsJsonAdapter
import app.json.MediaSourceJsonAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull
import app.navigation2.IxbeNiaHost
import app.navigation2.getViewModel
import okio.Buffer
import app.threads.ThreadDependencies
import app.threads.ThreadDumpCollector
import app.threads.ThreadStatistics
import app.json.io.SdkUtils
import java.util.Locale
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Reads the int marker first; zero means null and nothing more is read, otherwise the creator
 * consumes the bytes that follow, so the writer must use the same layout.
 */
fun Parcel.readNullableParcelable(creator: Parcelable.Creator<*>): Any? = if (readInt() != 0) {
    creator.createFromParcel(this)
} else {
    null
}

/**
 * Writes marker 1 then the bundle, or marker 0 alone, which is the layout readNullableParcelable
 * expects.
 */
fun Parcel.writeNullableBundle(bundle: Bundle?, flags: Int) {
    if (bundle != null) {
        writeInt(1)
        bundle.writeToParcel(this, flags)
    } else {
        writeInt(0)
    }
}

suspend fun collectThreadCounts(bugSnagHandler: Event, threadDependencies: ThreadDependencies, coroutineDispatcher: CoroutineScope) {
    // Only the first error is inspected; an event with no errors, or whose first error class is
    // not "ANR", gets no metadata.
    val unwrappedCreateException: Error? = bugSnagHandler.errors.firstOrNull()
    if (unwrappedCreateException?.errorClass != "ANR") {
        return
    }
    // The thread dump runs on the dependencies' dispatcher (ThreadDumpCollector: one snapshot of all stacks).
    val deferredResponse = coroutineDispatcher.async(
        threadDependencies.defaultDispatcher,
        block = ThreadDumpCollector(threadDependencies, null) as suspend CoroutineScope.() -> ThreadStatistics,
    )
    // If the dump takes longer than 2000 ms the result is null and the function returns without
    // adding anything.
    val statistics: ThreadStatistics = withTimeoutOrNull(2000L) {
        deferredResponse.await()
    } ?: return
    // Report the total as a bucket of 50 threads, e.g. "100-150"
    val start = statistics.totalCount / 50 * 50
    // Integer division floors the count, so 49 gives "0-50" and exactly 150 gives "150-200".
    val end = start + 50
    bugSnagHandler.addMetadata("Thread count", "totalCount", "$start-$end")
    for (currentEntry in statistics.categories.entries) {
        bugSnagHandler.addMetadata("Thread count", currentEntry.key, currentEntry.value.toInt().toString())
    }
}

/**
 * Masking with 0xff turns a negative byte such as -1 into 255, giving "ff", and a one-digit value
 * such as 10 is padded to "0a"; null or empty input gives "".
 */
fun ByteArray?.bytesToHex(): String {
    if (this == null || size <= 0) {
        return ""
    }
    val sb = StringBuilder()
    for (b in this) {
        val hex = Integer.toHexString(b.toInt() and 0xff)
        if (hex.length == 1) {
            sb.append('0')
        }
        sb.append(hex)
    }
    return sb.toString()
}

fun Any?.checkNotNull(message: String) {
    if (this == null) {
        throw NullPointerException(message)
    }
}

fun createThreadPoolExecutor(tag: String, taskType: TaskType, isSingleThread: Boolean): ThreadPoolExecutor {
    val sharedQueue: BlockingQueue<Runnable> = LinkedBlockingQueue(128)
    // With a maximum of one thread, tasks run one at a time; up to 128 wait in the queue and
    // further submissions are rejected by the default policy. With a core size of 0 the thread
    // exits after 30 idle seconds, while the single-thread variant keeps it alive.
    return ThreadPoolExecutor(if (isSingleThread) 1 else 0, 1, 30L, TimeUnit.SECONDS, sharedQueue, NamedThreadFactory(tag, taskType))
}

fun getActivityStore(databaseBuilder: Fragment): IxbeNiaHost {
    // requireActivity throws IllegalStateException when the fragment is not attached to an
    // activity.
    return getViewModel(databaseBuilder.requireActivity())
}

fun String?.checkNotEmpty(message: String?) {
    if (!SdkUtils.isNotEmpty(this)) {
        throw IllegalArgumentException(message)
    }
}

fun String?.hexToBytes(): ByteArray {
    if (TextUtils.isEmpty(this)) {
        return ByteArray(0)
    }
    val upper: String
    try {
        upper = this!!.uppercase(Locale.ENGLISH)
    } catch (e: Throwable) {
        e.message
        return ByteArray(0)
    }
    // Odd input drops its last character: "0aF" becomes "0AF", 3 / 2 = 1, so only 0x0A is
    // produced.
    val length = upper.length / 2
    val result = ByteArray(length)
    try {
        val bytes = upper.toByteArray(Charsets.UTF_8)
        for (index in 0 until length) {
            val position = index * 2
            // Each pair of hex digits forms one byte: high nibble first, then low nibble
            val high = (java.lang.Byte.decode("0x" + String(byteArrayOf(bytes[position]), Charsets.UTF_8)).toInt() shl 4).toByte()
            val low = java.lang.Byte.decode("0x" + String(byteArrayOf(bytes[position + 1]), Charsets.UTF_8)).toInt()
            // The shifted high digit has a zero low nibble, so xor with the low digit fills it:
            // "FA" gives 15 shl 4 = 240, as a byte -16, xor 10 = 0xFA.
            result[index] = (high.toInt() xor low).toByte()
        }
        return result
    } catch (e: NumberFormatException) {
        e.message
        return ByteArray(0)
    }
}

fun Long.infiniteDurationOf(): Duration {
    // Only the sign matters: zero and positive values give positive infinity.
    return if (this < 0L) -Duration.INFINITE else Duration.INFINITE
}

fun <T> lazyOf(initializer: () -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE, initializer)

/**
 * The default synchronized mode runs the initializer at most once, even with concurrent readers.
 */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

fun createPlaylistItemSerializer() = PlaylistItemSerializer(
    ImaDaiSettingsJsonAdapter(0),
    MediaSourceJsonAdapter(),
    CaptionSerializer(0),
    ExternalMetadataJsonAdapter(),
    AdScheduleJsonAdapter(0)
)

suspend fun readAllToBuffer(cacheSource: CacheSource): Buffer = cacheSource.use {
    val buffer = Buffer()
    (it as CacheSourceImpl).source.readAll(buffer)
    buffer
}

fun Long.plusDuration(other: Duration, unit: DurationUnit): Long {
    val otherInUnit = other.toLong(unit)
    // A value is saturated (infinite) when it equals Long.MAX_VALUE or Long.MIN_VALUE
    if (((this - 1L) or 1L) == Long.MAX_VALUE) {
        // Adding an infinite duration of the opposite sign is rejected; any other addition leaves
        // a saturated value unchanged.
        if (other.isInfinite() && (this xor otherInUnit) < 0L) {
            throw IllegalArgumentException("Summing infinities of different signs")
        }
        return this
    }
    // toLong clamps a duration too large for the unit to a saturated value, which this same bit
    // test catches.
    if (((otherInUnit - 1L) or 1L) == Long.MAX_VALUE) {
        // The duration does not fit in the unit, so add it in two halves
        val half = other / 2
        val halfInUnit = half.toLong(unit)
        return if (((halfInUnit - 1L) or 1L) != Long.MAX_VALUE) {
            plusDuration(half, unit).plusDuration(other - half, unit)
        } else {
            halfInUnit
        }
    }
    val result = this + otherInUnit
    // The sum overflowed when its sign differs from both operands: Long.MAX_VALUE - 1 plus 5 wraps
    // negative and is clamped to Long.MAX_VALUE.
    if (((otherInUnit xor result) and (this xor result)) < 0L) {
        return if (this < 0L) Long.MIN_VALUE else Long.MAX_VALUE
    }
    return result
}

fun Long.minusDuration(other: Long, unit: DurationUnit): Duration {
    val difference = this - other
    // The subtraction overflowed
    if (((difference xor this) and (difference xor other).inv()) < 0L) {
        // For units finer than milliseconds, both operands are split by unitsPerMilli into
        // quotient and remainder, subtracted separately and summed as Durations, so the full
        // difference never has to fit in one Long.
        if (unit < DurationUnit.MILLISECONDS) {
            val unitsPerMilli = CommonUtils.convertDurationUnit(1L, DurationUnit.MILLISECONDS, unit)
            val millisDifference = this / unitsPerMilli - other / unitsPerMilli
            val remainderDifference = this % unitsPerMilli - other % unitsPerMilli
            return millisDifference.toDuration(DurationUnit.MILLISECONDS) + remainderDifference.toDuration(unit)
        }
        // this = Long.MAX_VALUE, other = -1 wraps to Long.MIN_VALUE; negating its negative
        // infinity gives positive infinity, the sign of the true difference.
        return -difference.infiniteDurationOf()
    }
    return difference.toDuration(unit)
}

fun requireNonNullReference(reference: Any?) {
    val args = arrayOf<Any?>()
    if (reference == null) {
        throw NullReferenceException(CommonUtils.formatMessage("expected a non-null reference", args))
    }
}
