/*
 * Stateless helpers gathered in one companion object. The stream and buffer probes run a list of
 * Glide ImageHeaderParser instances in order and return the first definite answer. Around them sit
 * number formatting, map flattening, null and range checks, drawable and view-state setup, IMA
 * settings creation and a user-agent lookup. The two stream probes follow the same pattern: make
 * the stream support mark, mark it once, then reset it after each parser so the next parser reads
 * from the same start. No state is kept between calls, and several methods are aliases that
 * forward to one implementation.
 */
package app.json.io

import android.content.Context
import android.graphics.drawable.Drawable
import android.webkit.WebSettings
import androidx.appcompat.content.res.AppCompatResources
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.android.gms.internal.pal.P4
import com.jwplayer.api.a.a.a.d_2
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.bumptech.glide.load.ImageHeaderParser
import state.ViewState
import java.io.IOException
import java.io.InputStream
import java.math.RoundingMode
import java.nio.ByteBuffer
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale

abstract class ApiHelpers {
    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun parseImageType(
            list: ArrayList<ImageHeaderParser>,
            inputStream: InputStream?,
            pool: P4
        ): Int {
            // Stays -1 when the list is empty or no parser finds an orientation, so -1 is the
            // caller's "unknown" value.
            var result = -1
            // A null stream returns -1 at once, and no parser is called.
            if (inputStream == null) {
                return -1
            }
            var markableStream: InputStream = inputStream
            // The reset between parsers needs mark support, so a stream without it is wrapped in
            // RecyclableBufferedInputStream, which buffers what is read so it can be replayed.
            if (!markableStream.markSupported()) {
                markableStream = RecyclableBufferedInputStream(markableStream, pool)
            }
            // The read limit is 5,242,880 bytes (5 × 1024 × 1024); if a parser reads past it
            // before the reset, the mark may no longer be valid and reset can throw IOException.
            markableStream.mark(5242880)
            val size = list.size
            for (i in 0 until size) {
                // The stream is rewound after every parser
                val orientation = try {
                    list[i].getOrientation(markableStream, pool)
                } finally {
                    // The reset also runs when getOrientation throws; that exception then leaves
                    // this method, so the parsers after it are not tried.
                    markableStream.reset()
                }
                // The list order is the priority: with parsers [A, B, C], where A returns -1 and B
                // returns 6, the result is 6 and C is never called.
                if (orientation != -1) {
                    result = orientation
                    break
                }
            }
            return result
        }

        /** parseImageType (the orientation that the first parser able to tell reads) under the thumbnail fetcher's name. */
        @JvmStatic
        @Throws(IOException::class)
        fun getOrientation(list: ArrayList<ImageHeaderParser>, inputStream: InputStream?, pool: P4): Int =
            parseImageType(list, inputStream, pool)

        /**
         * Works like parseImageType but asks each parser for getType, treating ImageType.UNKNOWN
         * as "not recognised"; a null stream or an empty list gives UNKNOWN.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun detectImageType(
            list: ArrayList<ImageHeaderParser>,
            inputStream: InputStream?,
            pool: P4
        ): ImageType {
            if (inputStream == null) {
                return ImageType.UNKNOWN
            }
            var markableStream: InputStream = inputStream
            if (!markableStream.markSupported()) {
                markableStream = RecyclableBufferedInputStream(markableStream, pool)
            }
            markableStream.mark(5242880)
            val size = list.size
            for (i in 0 until size) {
                // The stream is rewound after every parser
                val type = try {
                    list[i].getType(markableStream)
                } finally {
                    markableStream.reset()
                }
                if (type != ImageType.UNKNOWN) {
                    return type
                }
            }
            return ImageType.UNKNOWN
        }

        /**
         * No mark or reset happens here: every parser is handed the same ByteBuffer object as it
         * is, and the first answer other than UNKNOWN is returned.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun detectImageTypeFromBuffer(
            list: ArrayList<ImageHeaderParser>,
            byteBuffer: ByteBuffer?
        ): ImageType {
            if (byteBuffer == null) {
                return ImageType.UNKNOWN
            }
            val size = list.size
            for (i in 0 until size) {
                val type = list[i].getTypeFromBuffer(byteBuffer)
                if (type != ImageType.UNKNOWN) {
                    return type
                }
            }
            return ImageType.UNKNOWN
        }

        /**
         * Collections.singletonList is immutable, so any attempt to add, remove or set an element
         * throws UnsupportedOperationException.
         */
        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> = Collections.singletonList(element)

        /** [singletonListOf] in the form the signature-hash reader calls. */
        @JvmStatic
        fun listOfOne(element: Any?): List<Any?> = singletonListOf(element)

        /**
         * Each call records one breadcrumb under the fixed category "StartingFlow", with the
         * message as its text.
         */
        @JvmStatic
        fun logStartingFlow(message: String) {
            FelisErrorReporting.reportBreadcrumb("StartingFlow", message)
        }

        /** The sign-in start flow's name for [logStartingFlow]. */
        @JvmStatic
        fun log(message: String) = logStartingFlow(message)

        /**
         * Without a config no settings object is created and null is returned; otherwise auto-play
         * of ad breaks is always switched on, and the other settings are copied from the config's
         * members.
         */
        @JvmStatic
        fun createImaSettings(imaSdkFactory: ImaSdkFactory, adsConfig: d_2?): ImaSdkSettings? {
            if (adsConfig == null) return null
            return imaSdkFactory.createImaSdkSettings().apply {
                setAutoPlayAdBreaks(true)
                language = adsConfig.e
                maxRedirects = adsConfig.d
                setPlayerType(adsConfig.g)
                setPlayerVersion(adsConfig.h)
                setPpid(adsConfig.c)
            }
        }

        /** The price of an RTB adapter's winning bid; null for other adapters or without a win. */
        @JvmStatic
        fun getBidPrice(adInfo: ad.adapter.callback.AdInfo?): Double? =
            (adInfo as? ads.rtb.RtbWinnerProvider)?.winningContext?.price

        /** The value with at most four decimals, ties toward zero, as [formatDecimal] writes it. */
        @JvmStatic
        fun roundValue(value: Double): Double = formatDecimal(value).toDouble()

        @JvmStatic
        fun formatDecimal(value: Double): String =
            if (value == 0.0) "0.0"
            else DecimalFormat("#.####", DecimalFormatSymbols(Locale.ENGLISH)).apply {
                roundingMode = RoundingMode.HALF_DOWN
            }.format(value)

        /**
         * Keys are kept as they are and each value is turned into its string, so a null value
         * becomes "null"; the map's iteration order is kept, and the capacity comes from
         * MapUtils.mapCapacity applied to the entry count.
         */
        @JvmStatic
        fun toStringMap(map: Map<*, *>): LinkedHashMap<Any?, String> {
            val linkedHashMap = LinkedHashMap<Any?, String>(
                MapUtils.mapCapacity(map.size)
            )
            for (entry in map.entries) {
                linkedHashMap[entry.key] = entry.value.toString()
            }
            return linkedHashMap
        }

        /** The request parameters with each value as the string a query sends, in their order. */
        @JvmStatic
        fun flattenParams(params: Map<String, Any>): Map<String, String> =
            params.mapValuesTo(LinkedHashMap()) { it.value.toString() }

        /**
         * A null result from the resource lookup becomes an IllegalStateException whose message
         * names the id, so callers always get a non-null Drawable.
         */
        @JvmStatic
        fun requireDrawable(context: Context, resId: Int): Drawable {
            val drawable = AppCompatResources.getDrawable(context, resId)
            checkNotNull(drawable) { "Invalid resource ID: $resId" }
            return drawable
        }

        /**
         * A new ViewState is built on every call, so callers never share one instance.
         */
        @JvmStatic
        fun defaultViewState(): ViewState {
            return ViewState()
        }

        /**
         * checkMutable runs before readOnly is set, so it sees the state while it is still
         * writable. A count of zero or less returns the shared ViewState.EMPTY; the state that was
         * passed in is still marked read-only, but it is dropped.
         */
        @JvmStatic
        fun settleState(state: ViewState): ViewState {
            state.checkMutable()
            state.readOnly = true
            return if (state.count <= 0) ViewState.EMPTY else state
        }

        /**
         * Zero and negative values throw IllegalArgumentException, so only sizes of at least 1 px
         * pass.
         */
        @JvmStatic
        fun requirePx(px: Int) {
            require(px > 0) { "px must be > 0." }
        }

        @JvmStatic
        fun checkComponentResult(o: Any?) {
            if (o == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable component method")
            }
        }

        @JvmStatic
        fun checkProvidesResult(o: Any?) {
            if (o == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        /** Dagger's null check of a component method's result, under the names its callers use. */
        @JvmStatic
        fun <T> checkNotNullFromComponent(o: T?): T {
            // The null case has already thrown, so the !! here cannot fail.
            checkComponentResult(o)
            return o!!
        }

        /**
         * These names and the ones after checkNotNullFromProvides are plain aliases; each throws
         * the same NullPointerException message as the method it forwards to.
         */
        @JvmStatic
        fun <T> checkComponent(o: T?): T = checkNotNullFromComponent(o)

        @JvmStatic
        fun <T> checkComponentNotNull(o: T?): T = checkNotNullFromComponent(o)

        /** Dagger's null check of a @Provides method's result, under the names its callers use. */
        @JvmStatic
        fun <T> checkNotNullFromProvides(o: T?): T {
            checkProvidesResult(o)
            return o!!
        }

        @JvmStatic
        fun <T> checkNotNull(o: T?): T = checkNotNullFromProvides(o)

        @JvmStatic
        fun <T> requireNonNull(o: T?): T = checkNotNullFromProvides(o)

        @JvmStatic
        fun <T> validate(o: T?): T = checkNotNullFromProvides(o)

        @JvmStatic
        fun <T> checkProvided(o: T?): T = checkNotNullFromProvides(o)

        /** One-element lists, under the names their callers use for [singletonListOf]. */
        @JvmStatic
        fun <T> singletonList(element: T): List<T> = Collections.singletonList(element)

        /**
         * Inside this companion, an unqualified listOf(x) resolves to this member rather than to
         * the standard library's listOf, and yields an immutable one-element list.
         */
        @JvmStatic
        fun listOf(element: Any?): List<Any?> = singletonListOf(element)

        /** The user agent of [userAgentOf], under the name the fullscreen renderer calls. */
        @JvmStatic
        fun getUserAgent(context: Context): String = userAgentOf(context)

        /**
         * The WebView default user agent is tried first and is used only if isValidAgent accepts
         * it. Next comes the http.agent system property under the same check, and an empty string
         * is the last fallback. An agent containing "é", for example, is rejected and the lookup
         * falls through.
         */
        @JvmStatic
        fun userAgentOf(context: Context): String {
            var str: String? = null

            val defaultUserAgent = WebSettings.getDefaultUserAgent(context)
            if (defaultUserAgent != null) {
                str = defaultUserAgent
                if (!isValidAgent(defaultUserAgent)) {
                    str = null
                }
                if (str != null) {
                    return str
                }
            }

            val property = System.getProperty("http.agent")
            return if (property == null || !isValidAgent(property)) "" else property
        }

        // Only tabs and printable ASCII characters are allowed
        @JvmStatic
        fun isValidAgent(value: String): Boolean {
            val length = value.length
            for (i in 0 until length) {
                val c = value[i]
                // Characters from ' ' (0x20) to '~' (0x7E) and the tab pass; "a\nb" fails at index
                // 1. An empty string passes, because the loop never runs.
                if (c != '\t' && (' ' > c || c >= '\u007f')) {
                    return false
                }
            }
            return true
        }
    }
}
