package com.bumptech.glide

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * The app's helpers under this name: argument checks, hex text of bytes and lazy values. Their
 * named forms stand in GlideUtilsKt.kt (checkNotNull, checkNotEmpty, bytesToHex, ...), which does
 * not compile yet; once it does, these members are to call them.
 */
object g_2 {

    /** A value made by [initializer] on first use, once, whichever thread asks first. */
    @JvmStatic
    fun <T> l(initializer: () -> T): Lazy<T> = lazy(initializer)

    /** The player's playlist item serializer (JSON to playlist items and back), with its default parts. */
    @JvmStatic
    fun m(): com.jwplayer.api.b.a.t_2 = createPlaylistItemSerializer()

    /** The navigation controller of the nav host that holds [fragment]. */
    @JvmStatic
    fun g(fragment: Fragment): app.navigation.results.NavigationHostController = fragment.findNavHostController()

    /** Throws NullPointerException with [message] when [value] is null. */
    @JvmStatic
    fun e(value: Any?, message: String) {
        if (value == null) throw NullPointerException(message)
    }

    /** Throws IllegalArgumentException with [message] when [text] is null or empty. */
    @JvmStatic
    fun h(text: String?, message: String?) {
        if (text.isNullOrEmpty()) throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun <T> q(reference: T?): T = reference ?: throw NullPointerException("expected a non-null reference")

    /** The bytes as lower-case hex, two digits each; "" for none. */
    @JvmStatic
    fun d(bytes: ByteArray?): String {
        if (bytes == null) return ""
        val text = StringBuilder(bytes.size * 2)
        for (b in bytes) text.append(Character.forDigit(b.toInt() shr 4 and 0xf, 16)).append(Character.forDigit(b.toInt() and 0xf, 16))
        return text.toString()
    }

    /** The bytes of hex text, two digits each; an odd last digit is dropped, and bad text gives none. */
    @JvmStatic
    fun i(hex: String?): ByteArray {
        if (hex.isNullOrEmpty()) return ByteArray(0)
        val bytes = ByteArray(hex.length / 2)
        for (index in bytes.indices) {
            val high = Character.digit(hex[index * 2], 16)
            val low = Character.digit(hex[index * 2 + 1], 16)
            if (high < 0 || low < 0) return ByteArray(0)
            bytes[index] = (high shl 4 or low).toByte()
        }
        return bytes
    }

    /** Adds the thread counts of an ANR [event] to it (collectThreadCounts). */
    @JvmStatic
    suspend fun c(event: com.bugsnag.android.Event, threadDependencies: app.threads.ThreadDependencies, scope: kotlinx.coroutines.CoroutineScope) =
        collectThreadCounts(event, threadDependencies, scope)
}
