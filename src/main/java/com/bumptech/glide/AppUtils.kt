package com.bumptech.glide

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.View
import com.google.android.gms.internal.atv_ads_framework.s0_2
import com.ixtenix.gingersbirthday.GingersBirthdayApplication
import com.ixtenix.gingersbirthday.Main
import core.AppServices
import display.WatermarkConfig
import install.InstallInfo
import j0.w_2
import org.json.JSONException
import org.json.JSONObject
import queue.RequestDispatcher
import app.clip.SurfaceRenderer
import java.io.IOException
import java.io.InputStream
import java.util.LinkedHashMap
import kotlin.reflect.KClass

object AppUtils {
    /** Stores the scale factor, which will be used to scale the snack up to bigger screens. */
    @JvmField
    var scale = 0f

    /**
     * Composes a [WatermarkConfig] from a JSON object.
     * @param object_ JSON data.
     *
     * @return a [WatermarkConfig] if successful, otherwise null.
     */
    @Throws(JSONException::class)
    fun fromJson(object_: JSONObject?): WatermarkConfig? {
        // imageFile and webLink are required, and getString throws JSONException when either is
        // absent. fades defaults to false, while margin and position stay null.
        return object_?.let {
            val imageFile = object_.getString("imageFile")
            val fades = object_.has("fades") && object_.getBoolean("fades")
            val margin = if (object_.has("margin")) object_.getInt("margin") else null
            val position = if (object_.has("position")) object_.getString("position") else null
            val webLink = object_.getString("webLink")

            WatermarkConfig().apply {
                this.imageFile = imageFile
                this.fades = fades
                this.margin = margin
                this.position = position
                this.webLink = webLink
            }
        }
    }

    /**
     * Returns the reason visibility would be `false`.
     * Returns `null` if visibility would be `true`.
     *
     * @return The reason for `false` visibility.
     */
    fun visibilityReason(view: View): String? = when {
        // The checks run in order and the first failure is returned. Only an alpha of exactly 0
        // counts, so a partly transparent view is still visible.
        !view.isAttachedToWindow -> {
            "notAttached"
        }
        (view.visibility == View.GONE) -> {
            "viewGone"
        }
        (view.visibility == View.INVISIBLE) -> {
            "viewInvisible"
        }
        (view.visibility != View.VISIBLE) -> {
            "viewNotVisible"
        }
        (view.alpha == 0.0f) -> {
            "viewAlphaZero"
        }
        else -> {
            null
        }
    }

    /**
     * Transforms a [WatermarkConfig] into a JSON object. Returns `null` if [config] is `null`.
     *
     * @return JSON data.
     */
    fun toJson(config: WatermarkConfig?): JSONObject? {

        if (config == null) {
            return null
        }

        return JSONObject().apply {
            try {
                // putOpt skips null values, so a config without imageFile or webLink produces JSON
                // that fromJson rejects.
                putOpt("imageFile", config.imageFile)
                putOpt("fades", config.fades)
                // Absent values are written as 8 and "topLeft", so reading the JSON back gives
                // those values rather than null.
                putOpt("margin", config.margin ?: 8)
                putOpt("position", config.position ?: "topLeft")
                putOpt("webLink", config.webLink)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Set tracking params.
     * Replaces the query with uid, utm_source and, when known, aGP to allow tracking of user journey.
     */
    fun addTrackingParams(s: String): String {
        // The whole existing query is replaced. For example, "p?a=1" becomes
        // "p?uid=…&utm_source=…" and a=1 is dropped.
        val builder = Uri.parse(s).buildUpon()

        val tracker = AppServices.getInstance().tracking
        val map = LinkedHashMap<String, Any?>()
        val installInfo = tracker.installInfo as InstallInfo
        val uid = installInfo.userIds.getUid()
        // A missing uid is sent as the literal text "null". A null utm_source also becomes "null"
        // through toString below.
        map["uid"] = uid ?: "null"
        map["utm_source"] = installInfo.getUtmSource()
        val agp = tracker.settings.getUserState().getAgp()
        if (agp != null) {
            map["aGP"] = agp
        }

        // Compose encoded query part of url
        val queryUri = Uri.Builder()

        for (current in map.keys) {
            queryUri.appendQueryParameter(current, map[current].toString())
        }

        // Parse query
        val parsedQuery = queryUri.build().encodedQuery

        // Encode tracking params query
        builder.encodedQuery(parsedQuery ?: "")

        return builder.build().toString()
    }

    /**
     * "m3u8" and "application/x-mpegurl" give 1, ignoring case. Any other value is matched
     * case-insensitively against the names of the listed values, and 0 is returned when nothing
     * matches.
     */
    fun getStreamType(s: String): Int {
        if (!"m3u8".equals(s, ignoreCase = true) &&
            !"application/x-mpegurl".equals(s, ignoreCase = true)
        ) {
            val values: IntArray = w_2.c(8)
            for (i in values) {
                if (com.google.common.primitives.a_2.s(i).equals(s, ignoreCase = true)) {
                    return i
                }
            }
            return 0
        }
        // HLS playlists
        return 1
    }

    /**
     * Checks that [value] is an instance of [c], otherwise throws a [ClassCastException]
     * naming the expected type.
     */
    fun <T : Any> castOrThrow(c: KClass<T>, value: Any?) {
        if (!c.isInstance(value)) {
            throw ClassCastException("Value cannot be cast to ${c.qualifiedName}")
        }
    }

    /** Null-aware comparison supporting ordering (null < non-null). */
    fun compareNullable(a: Comparable<Any>?, b: Comparable<Any>?): Int = when {
        // The identity check comes first, so two nulls compare as 0.
        a === b -> 0
        a == null -> -1
        b == null -> 1
        else -> a.compareTo(b)
    }

    /** Safe check for MediaStore content URIs. */
    fun isMediaStoreUri(uri: Uri?): Boolean =
        uri != null && ContentResolver.SCHEME_CONTENT == uri.scheme && MediaStore.AUTHORITY == uri.authority


    /**
     * Loads a snack game image from the assets.
     * To fit on bigger screens, the picture is scaled up.
     *
     * @param s name of the image
     * @return loaded and scaled bitmap for snack.
     */
    fun loadSnackBitmap(s: String): Bitmap {
        // The scale is computed only once, from the first pending frame and the display size.
        val fast = scale == 0.0f
        if (fast) {
            val decoderResolver = SurfaceRenderer.getInstance().pendingFrames!![0]
            var bitmap: Bitmap? = null
            try {
                bitmap = decoderResolver.decode(
                    GingersBirthdayApplication.appContext,
                    false
                )
            } catch (e: IOException) {
                throw IllegalStateException("Could not decode the first pending frame", e)
            }

            // Throws if the frame could not be decoded.
            val backgroundW: Float = bitmap!!.width.toFloat()
            val backgroundH: Float = bitmap.height.toFloat()
            val targetRatio = backgroundW / backgroundH

            val displayMetrics: DisplayMetrics =
                (GingersBirthdayApplication.appContext as Main).displayMetrics!!
            val screenW: Float = displayMetrics.widthPixels.toFloat()
            val screenH: Float = displayMetrics.heightPixels.toFloat()
            val screenRatio = screenW / screenH

            // The scale is chosen so the background covers the screen. A 1000x500 background on a
            // 1080x1920 screen gives ratios 2 and 0.5625, so scale = 1920/500 = 3.84 and the
            // background becomes 3840x1920.
            scale = if (screenRatio < targetRatio) {
                screenH / backgroundH
            } else {
                screenW / backgroundW
            }
        }

        var `is`: InputStream?
        try {
            `is` = (GingersBirthdayApplication.appContext as Main)
                .resources.assets.open("snackgame/" + s + ".png", 3)
        } catch (e: IOException) {
            e.message
            `is` = null
            throw IllegalStateException("Could not open snack asset: $s", e)
        }

        // This first pass reads only the bounds and consumes the stream, so the asset is opened
        // again below.
        val decodeOptions = BitmapFactory.Options()
        decodeOptions.inJustDecodeBounds = true
        BitmapFactory.decodeStream(`is`, null, decodeOptions)
        `is`?.close()

        try {
            `is` = (GingersBirthdayApplication.appContext as Main)
                .resources.assets.open("snackgame/" + s + ".png", 3)
        } catch (e: IOException) {
            e.message
            throw IllegalStateException("Could not open snack asset: $s", e)
        }

        val scaledOptions = BitmapFactory.Options()
        scaledOptions.apply {
            inScaled = true
            inInputShareable = true
            inPurgeable = true
        }

        val destW: Float = decodeOptions.outWidth.toFloat()
        val destH: Float = decodeOptions.outHeight.toFloat()
        // Sizes are truncated. A 100x50 asset with scale 1.5 gives 150x75, and with scale 3.84
        // gives 384x192.
        val scaledW = (destW * scale).toInt()
        val scaledH = (destH * scale).toInt()
        scaledOptions.outWidth = scaledW
        scaledOptions.outHeight = scaledH

        var bitmap: Bitmap?
        bitmap = BitmapFactory.decodeStream(`is`, null, scaledOptions)
        `is`?.close()

        // The decoded width is compared with the target. When they differ, the bitmap is redrawn
        // at the target size with filtering.
        if (bitmap!!.width != scaledW) {
            val place: Bitmap = Bitmap.createBitmap(
                scaledW, scaledH,
                bitmap.config ?: Bitmap.Config.ARGB_8888
            )
            val canvas: Canvas = Canvas(place)
            val transformMatrix: Matrix = Matrix()
            transformMatrix.setScale(
                scaledW / bitmap.width.toFloat(),
                scaledH / bitmap.height.toFloat()
            )
            val db: Paint = Paint()
            db.isFilterBitmap = true
            canvas.drawBitmap(bitmap, transformMatrix, db)
            bitmap = place
        }
        return bitmap
    }

    /**
     * Returns init when no values are passed.
     */
    fun maxOfAll(init: Long, vararg values: Long): Long {
        var result = init
        for (v in values) {
            result = maxOf(result, v)
        }
        return result
    }

    /**
     * Creates the app's request queue ([RequestDispatcher]) and starts it.
     */
    fun createImageLoader(context: Context): RequestDispatcher {
        val dispatcher = RequestDispatcher()
        // The dispatcher is already started when it is returned.
        dispatcher.start()
        return dispatcher
    }

    /** Returns a lowercased copy using ASCII-only comparisons (A–Z → a–z). */
    fun toLowerAscii(s: String): String {
        // Fast path: scan first to avoid allocating when no uppercase exists
        var i = 0
        val len = s.length
        while (i < len) {
            val c = s[i]
            if (c in 'A'..'Z') {
                val chars = s.toCharArray()
                while (i < len) {
                    val cc = chars[i]
                    if (cc in 'A'..'Z') {
                        chars[i] = (cc.code xor 0x20).toChar() // A–Z vs a–z differ by 0x20
                    }
                    i++
                }
                return String(chars)
            }
            i++
        }
        return s
    }
}
