/*
 * Groups static helpers in one object: argument, state and index checks that throw with formatted
 * messages; readers and one writer for a size-prefixed Parcel field format; JSON building for
 * player configuration and media metadata; a bid eligibility test; and small string and time
 * parsers. The Parcel readers share one protocol. A caller reads an int field header, u turns it
 * into a field size, and the reader consumes the field and then moves the parcel to the field
 * start plus that size, so a reader that consumes fewer bytes still ends at the next field. y
 * reads an object header and returns its end offset, and n later checks that reading stopped
 * exactly there. Index messages are built by D, and the caller-state message by p, which fills %s
 * placeholders.
 */
package com.bumptech.glide

import ad.adapter.callback.AbstractAdAdapter
import ad.adapter.callback.AdInfo
import analytics.AppInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.session.g_2
import android.util.Base64
import androidx.core.content.res.ResourcesCompat
import androidx.media3.extractor.metadata.id3.BinaryFrame
import androidx.media3.extractor.metadata.id3.GeobFrame
import androidx.media3.extractor.metadata.id3.Id3Frame
import androidx.media3.extractor.metadata.id3.PrivFrame
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import ad.bid.InventoryRequest
import ui.state.Action
import ui.state.State2
import app.collections.CollectionJoiner
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.media.meta.Metadata
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload
import app.regex.getLocalizedErrors
import app.transform.MaskBitmapTransformation
import metadata.MetadataBuilder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.json.AppInfoJsonAdapter
import app.json.PlayerConfigSerializer
import app.registry.RegistrarInitializer
import coil3.request.Options
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import app.ads.AdEnums
import transform.Transformation
import app.json.io.XmlElementReader
import java.util.Locale
import kotlin.coroutines.coroutineContext

object e {
    /**
     * Throws IllegalArgumentException when value is false. A null message becomes the text "null"
     * through Kotlin's nullable toString, so no NullPointerException is raised here.
     */
    @JvmStatic
    fun e(
        message: String?,
        value: Boolean,
    ) {
        if (!value) {
            throw IllegalArgumentException(message.toString())
        }
    }

    /**
     * Checks an element index: it passes only for 0 <= index < size, so index 5 with size 5 fails.
     * A negative index is reported before size is looked at. A non-negative index with a negative
     * size throws IllegalArgumentException instead of IndexOutOfBoundsException.
     */
    @JvmStatic
    fun z(
        index: Int,
        size: Int,
    ) {
        if (index < 0 || index >= size) {
            val message: String
            if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException(
                        AdEnums.concatInt(size, "negative size: "),
                    )
                }
                message = f_2.z("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = f_2.z("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }
    }

    /**
     * Throws NullPointerException when value is null; the message follows the same null-to-"null"
     * rule as e.
     */
    @JvmStatic
    fun f(
        value: Any?,
        message: String?,
    ) {
        if (value == null) {
            throw NullPointerException(message.toString())
        }
    }

    /**
     * Checks a position rather than an element, so index == size is allowed: with size 5,
     * positions 0 through 5 pass. D builds the message only once a violation is known.
     */
    @JvmStatic
    fun A(
        index: Int,
        size: Int,
    ) {
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(D(index, size, "index"))
        }
    }

    /**
     * Checks that the range start to end fits in size. The message names the first bound that
     * fails, in this order: start, then end, then the ordering. For example, start 3, end 2 and
     * size 5 passes both bound checks and reaches the "end index must not be less than start
     * index" message.
     */
    @JvmStatic
    fun C(
        start: Int,
        end: Int,
        size: Int,
    ) {
        if (start < 0 || end < start || end > size) {
            val message =
                if (start < 0 || start > size) {
                    D(start, size, "start index")
                } else if (end < 0 || end > size) {
                    D(end, size, "end index")
                } else {
                    f_2.z("end index (%s) must not be less than start index (%s)", end, start)
                }
            throw IndexOutOfBoundsException(message)
        }
    }

    /**
     * Same pattern as e, but for state rather than arguments, so it throws IllegalStateException.
     */
    @JvmStatic
    fun h(
        condition: Boolean,
        message: String?,
    ) {
        if (!condition) {
            throw IllegalStateException(message.toString())
        }
    }

    /**
     * The message is built by p, so state and action appear through their toString output, or a
     * fallback marker if toString throws.
     */
    @JvmStatic
    fun g(
        condition: Boolean,
        state: State2,
        action: Action,
    ) {
        if (!condition) {
            throw IllegalStateException(
                p(
                    "Unknown caller state: %s, action: %s",
                    state,
                    action,
                ),
            )
        }
    }

    /**
     * Called by A and C only after a bound has failed, so it always returns a message or throws. A
     * negative index wins over a negative size. A negative size throws IllegalArgumentException
     * here, so the caller never gets to throw IndexOutOfBoundsException.
     */
    @JvmStatic
    fun D(
        index: Int,
        size: Int,
        desc: String,
    ): String {
        return when {
            index < 0 -> f_2.z("%s (%s) must not be negative", desc, index)
            size < 0 -> throw IllegalArgumentException(
                AdEnums.concatInt(size, "negative size: "),
            )

            else -> f_2.z("%s (%s) must not be greater than size (%s)", desc, index, size)
        }
    }

    /**
     * Returns the serializer's JSON for playerConfig with language, intl, analytics and plugins
     * keys added. The plugins object always holds empty internal and related objects. The two ad
     * plugin entries are added only when isPlayerWithAdsUsed is set, and casting only when
     * isCastingEnabled is set. On JSONException the trace is printed and whatever keys were
     * already put are returned.
     */
    @JvmStatic
    fun b(
        playerConfig: PlayerConfig,
        infoProvider: AppInfo,
        spec: g_2,
        pluginSourceGenerator: RegistrarInitializer,
        playerConfigSerializer: PlayerConfigSerializer,
        isPlayerWithAdsUsed: Boolean,
        isCastingEnabled: Boolean,
    ): String {
        val jsonConfig = playerConfigSerializer.buildPlayerJson(playerConfig)
        val jsonPlugins = JSONObject()
        try {
            val pluginsSdk =
                playerConfigSerializer.buildPlayerJson(playerConfig)
            val jsonRelated = JSONObject()
            val jsonInternal = JSONObject()
            jsonPlugins.put("internal", jsonInternal)
            jsonPlugins.put("related", jsonRelated)
            if (isPlayerWithAdsUsed) {
                jsonPlugins.put("daiPluginSdk", pluginsSdk)
                jsonPlugins.put("imaPluginSdk", pluginsSdk)
            }
            if (isCastingEnabled) {
                val jsonCasting = JSONObject()
                jsonPlugins.put("casting", jsonCasting)
            }
            // toLanguageTag gives a BCP 47 tag such as en-US for the device's default locale.
            jsonConfig.put("language", Locale.getDefault().toLanguageTag())
            jsonConfig.put("intl", getLocalizedErrors(spec))
            jsonConfig.put("analytics", AppInfoJsonAdapter.appInfoToJson(infoProvider))
            jsonConfig.put("plugins", jsonPlugins)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonConfig.toString()
    }

    /**
     * A boolean field must occupy exactly four bytes, or B throws; any non-zero int reads as true.
     */
    @JvmStatic
    fun s(
        parcel: Parcel,
        position: Int,
    ): Boolean {
        B(parcel, position, 4)
        return parcel.readInt() != 0
    }

    /**
     * A zero-size field yields null without moving past it. Otherwise the array is read and the
     * position is set from the size in the header, not from how many bytes createByteArray
     * consumed.
     */
    @JvmStatic
    fun i(
        parcel: Parcel,
        position: Int,
    ): ByteArray? {
        val fullSize = u(parcel, position)
        val startPosition = parcel.dataPosition()
        if (fullSize == 0) {
            return null
        }
        val byteArray = parcel.createByteArray()
        parcel.setDataPosition(startPosition + fullSize)
        return byteArray
    }

    // The field size sits in the upper 16 bits of the header unless they are all set,
    // in which case the size follows as a separate int.
    @JvmStatic
    fun u(
        parcel: Parcel,
        position: Int,
    ): Int {
        // -0x10000 masks the upper 16 bits. A header of 0x00080002 gives size 8. For a header of
        // 0xFFFF0002, the size is the next int, and reading it advances the parcel so the data
        // starts after it. toChar().code keeps 16 bits, which drops the sign bits of the
        // arithmetic shift: 0x80000000 shr 16 becomes 0x8000, which is 32768.
        return if ((position and -0x10000) != -0x10000) {
            (position shr 0x10).toChar().code
        } else {
            parcel.readInt()
        }
    }

    /**
     * An int field must also be exactly four bytes long.
     */
    @JvmStatic
    fun t(
        parcel: Parcel,
        position: Int,
    ): Int {
        B(parcel, position, 4)
        return parcel.readInt()
    }

    /**
     * Reads the presence flag written by d. Zero means null, and then the creator is not called
     * and nothing more is consumed.
     */
    @JvmStatic
    fun c(
        parcel: Parcel,
        creator: Parcelable.Creator<*>,
    ): Any? {
        val shouldParse = parcel.readInt()
        return if (shouldParse != 0) creator.createFromParcel(parcel) else null
    }

    /**
     * Must be called at the start of an object, before any field headers are read. The returned
     * end offset is what n later compares against.
     */
    @JvmStatic
    fun y(parcel: Parcel): Int {
        val headerPosition = parcel.readInt()
        val headerSize = u(parcel, headerPosition)
        val start = parcel.dataPosition()

        // Converting to Char compares only the low 16 bits of the header with the constant; the
        // upper bits carry the size.
        if (headerPosition.toChar() != 0x4F45.toChar()) {
            val hexValue = Integer.toHexString(headerPosition)
            throw SafeParcelReader.ParseException("Expected object header. Got 0x$hexValue", parcel)
        } else {
            val end = start + headerSize
            // end < start catches int overflow from a huge size, and end > dataSize catches a size
            // that runs past the parcel.
            if (end < start || end > parcel.dataSize()) {
                throw SafeParcelReader.ParseException(
                    androidx.compose.animation.c.p(start, end, "Size read is invalid start=", " end="),
                    parcel,
                )
            }
            return end
        }
    }

    /**
     * Same size-then-skip pattern as i. A zero-size field is null, and a non-zero one is read by
     * the creator and then skipped to its declared end.
     */
    @JvmStatic
    fun j(
        parcel: Parcel,
        position: Int,
        creator: Parcelable.Creator<*>,
    ): Parcelable? {
        val fullSize = u(parcel, position)
        val startPosition = parcel.dataPosition()
        if (fullSize == 0) {
            return null
        }
        val extractPack = creator.createFromParcel(parcel) as Parcelable
        parcel.setDataPosition(startPosition + fullSize)
        return extractPack
    }

    /**
     * Same size-then-skip pattern for a string field.
     */
    @JvmStatic
    fun k(
        parcel: Parcel,
        position: Int,
    ): String? {
        val fullSize = u(parcel, position)
        val startPosition = parcel.dataPosition()
        if (fullSize == 0) {
            return null
        }
        val string = parcel.readString()
        parcel.setDataPosition(startPosition + fullSize)
        return string
    }

    /**
     * Same size-then-skip pattern for a typed array; the creator builds each element.
     */
    @JvmStatic
    fun <T> l(
        parcel: Parcel,
        position: Int,
        creator: Parcelable.Creator<T>,
    ): Array<T>? {
        val dataSize = u(parcel, position)
        val dataPosition = parcel.dataPosition()
        return if (dataSize == 0) {
            null
        } else {
            val value = parcel.createTypedArray(creator)
            parcel.setDataPosition(dataPosition + dataSize)
            value
        }
    }

    /**
     * Used by the fixed-width readers s and t. The size is read through u, so an extended header
     * consumes its extra int before the comparison. The message carries the expected size, the
     * size read and that size in hex.
     */
    @JvmStatic
    fun B(
        parcel: Parcel,
        position: Int,
        expectedSize: Int,
    ) {
        val size = u(parcel, position)
        if (size != expectedSize) {
            val hexSize = Integer.toHexString(size)
            throw SafeParcelReader.ParseException(
                androidx.compose.animation.c.u(
                    android.support.v4.media.h.t(
                        expectedSize,
                        size,
                        "Expected size ",
                        " got ",
                        " (0x",
                    ),
                    hexSize,
                    ")",
                ),
                parcel,
            )
        }
    }

    /**
     * Writes the layout that c reads: an int flag of 1 followed by the parcelable's own data, or a
     * lone 0 for null.
     */
    @JvmStatic
    fun d(
        parcel: Parcel,
        parcelable: Parcelable?,
        flags: Int,
    ) {
        if (parcelable != null) {
            parcel.writeInt(1)
            parcelable.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Stores both values under fixed keys; null arguments are stored as null strings under those
     * keys.
     */
    @JvmStatic
    fun m(
        resultData: Bundle,
        errorCode: String?,
        errorMessage: String?,
    ) {
        resultData.putString("ERROR_CODE", errorCode)
        resultData.putString("ERROR_MESSAGE", errorMessage)
    }

    /**
     * Eligible only when all of these hold: a request with a payload carrying renderer ids, an
     * expiry time in milliseconds not yet passed, a price not below the adapter's minimum, and the
     * adapter's rendererId listed among the allowed ids. An expiry equal to the current time and a
     * price equal to the minimum both pass. The cast throws ClassCastException for an AdInfo that
     * is not an AbstractAdAdapter.
     */
    @JvmStatic
    fun o(
        by: InventoryRequest?,
        adAdapter: AdInfo,
    ): Boolean {
        val adapter = adAdapter as AbstractAdAdapter
        val minPrice: Double = XmlElementReader.run { adAdapter.getDoubleProperty() }
        val payload: RtbBidderPayload? = by?.bidderPayload
        if (by == null ||
            payload == null ||
            payload.rendererIds == null ||
            by.expiresAt < System.currentTimeMillis() ||
            by.price < minPrice
        ) {
            return false
        }
        val allowedRendererOderIds = payload.rendererIds
        return allowedRendererOderIds != null &&
            CollectionJoiner.contains(allowedRendererOderIds, adapter.rendererId)
    }

    /**
     * Called after all fields of an object are read, with the end returned by y. Any mismatch
     * throws, whether reading stopped short or ran past the end.
     */
    @JvmStatic
    fun n(
        parcel: Parcel,
        end: Int,
    ) {
        val dataPosition = parcel.dataPosition()
        if (dataPosition != end) {
            throw SafeParcelReader.ParseException(
                AdEnums.concatInt(end, "Overread allowed size end="),
                parcel,
            )
        }
    }

    /**
     * First turns every argument into a String in place. If an argument's toString throws, a
     * marker with its class name, identity hash and the exception class is used instead, so
     * formatting itself does not fail on that.
     */
    @JvmStatic
    fun p(
        template: String,
        vararg args: Any?,
    ): String {
        @Suppress("UNCHECKED_CAST")
        val values = args as Array<Any?>
        for (i in values.indices) {
            values[i] =
                try {
                    values[i].toString()
                } catch (e: Exception) {
                    "<" +
                            "${values[i]!!.javaClass.name}@${Integer.toHexString(System.identityHashCode(values[i]))}" +
                            " threw ${e.javaClass.name}>"
                }
        }

        // start substituting the arguments into the '%s' placeholders
        val builder = StringBuilder(template.length + 16 * args.size)
        var templateStart = 0
        var i = 0
        // Example: p("a %s b %s", 1) gives "a 1 b %s", because the loop stops when the arguments
        // run out and the rest of the template is copied as is.
        while (i < args.size) {
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(args[i++])
            templateStart = placeholderStart + 2
        }
        builder.append(template, templateStart, template.length)

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.size) {
            builder.append(" [")
            builder.append(args[i++])
            while (i < args.size) {
                builder.append(", ")
                builder.append(args[i++])
            }
            builder.append(']')
        }

        return builder.toString()
    }

    /**
     * Skips a field without reading it. u consumes the extended size int when the header calls for
     * one, so the jump starts from the data.
     */
    @JvmStatic
    fun v(
        parcel: Parcel,
        position: Int,
    ) {
        val dataSize = u(parcel, position)
        val dataPosition = parcel.dataPosition()
        parcel.setDataPosition(dataPosition + dataSize)
    }

    /**
     * Interleaves two strings, taking from the first at each index. The first may be equal in
     * length or one character longer; any other difference throws IllegalArgumentException. For
     * example, "ace" and "bd" give "abcde".
     */
    @JvmStatic
    fun q(
        firstString: String,
        secondString: String,
    ): String {
        require((firstString.length - secondString.length) in (0..1)) { "Invalid input received" }

        val resultStringBuilder = StringBuilder(firstString.length + secondString.length)
        for (i in firstString.indices) {
            resultStringBuilder.append(firstString[i])
            if (secondString.length > i) {
                resultStringBuilder.append(secondString[i])
            }
        }
        return resultStringBuilder.toString()
    }

    /**
     * The video and audio objects and the id3 array are required: if any is missing, getJSONObject
     * or getJSONArray throws and null is returned. Missing numeric fields default to -1 and
     * missing strings to empty text. A frame lacking one of its required keys also makes the whole
     * result null.
     */
    @JvmStatic
    fun r(jsonString: JSONObject): Metadata? {
        val builder = MetadataBuilder()
        try {
            val videoResources = jsonString.getJSONObject("video")
            builder.videoBitrate = videoResources.optInt("bitrate", -1)
            builder.videoMimeType = videoResources.optString("mimeType")
            builder.frameRate = videoResources.optDouble("frameRate", -1.0).toFloat()
            builder.droppedFrames = videoResources.optInt("droppedFrames", -1)
            builder.videoId = videoResources.optString("id")
            builder.width = videoResources.optInt("width", -1)
            builder.height = videoResources.optInt("height", -1)

            val audioResources = jsonString.getJSONObject("audio")
            builder.channels = audioResources.optInt("channels", -1)
            builder.audioBitrate = audioResources.optInt("bitrate", -1)
            builder.samplingRate = audioResources.optInt("samplingRate", -1)
            builder.audioMimeType = audioResources.optString("mimeType")
            builder.audioId = audioResources.optString("id")
            builder.language = audioResources.optString("language")

            val id3Frames = mutableListOf<Id3Frame>()
            val resources = jsonString.getJSONArray("id3")

            // Each frame's type selects the Id3Frame subclass; the key names match those written
            // by w, so the two round-trip. Frames of any other type are left out of the list.
            for (i in 0 until resources.length()) {
                val frame = resources.getJSONObject(i)
                when (val type = frame.getString("type")) {
                    "BYTE_ARRAY" -> {
                        val frameId = frame.getString("id")
                        // Flag 0 is Base64.DEFAULT, the same flag w uses to encode.
                        val frameData = Base64.decode(frame.getString("data"), 0)
                        id3Frames.add(BinaryFrame(frameId, frameData))
                    }

                    "TIF" -> {
                        val frameDescription = frame.getString("description")
                        val frameValue = frame.getString("value")
                        val frameId = frame.getString("id")
                        id3Frames.add(TextInformationFrame(frameId, frameDescription, frameValue))
                    }

                    "GEOB" -> {
                        val geobMimeType = frame.getString("mimeType")
                        val geobFilename = frame.getString("filename")
                        val geobDescription = frame.getString("description")
                        val geobData = Base64.decode(frame.getString("data"), 0)
                        id3Frames.add(
                                GeobFrame(geobMimeType, geobFilename, geobDescription, geobData),
                        )
                    }

                    "PRIV" -> {
                        val privateFrameOwner = frame.getString("owner")
                        val privateFrameData = Base64.decode(frame.getString("privateData"), 0)
                        id3Frames.add(PrivFrame(privateFrameOwner, privateFrameData))
                    }

                    else -> {
                        "Unsupported metadata type: ".plus(type)
                    }
                }
            }

            builder.id3Frames = id3Frames
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }

        return Metadata(builder)
    }

    @JvmStatic
    fun w(metadata: Metadata): JSONObject {
        val jsonObject = JSONObject()
        try {
            val videoResources = JSONObject()
            videoResources.put("bitrate", metadata.b)
            videoResources.put("mimeType", metadata.g)
            videoResources.put("id", metadata.f)
            videoResources.put("frameRate", metadata.c)
            videoResources.put("droppedFrames", metadata.o)
            videoResources.put("width", metadata.e_2)
            videoResources.put("height", metadata.d)
            jsonObject.put("video", videoResources)

            val audioResources = JSONObject()
            audioResources.put("bitrate", metadata.j)
            audioResources.put("mimeType", metadata.m)
            audioResources.put("id", metadata.k)
            audioResources.put("channels", metadata.h)
            audioResources.put("samplingRate", metadata.i)
            audioResources.put("language", metadata.l)
            jsonObject.put("audio", audioResources)

            val id3Frames = JSONArray()
            for (frames in metadata.n) {
                val frame: JSONObject? =
                    when (frames) {
                        is TextInformationFrame -> {
                            JSONObject().apply {
                                put("type", "TIF")
                                put("id", frames.id)
                                put("description", frames.description)
                                put("value", frames.value)
                            }
                        }

                        is PrivFrame -> {
                            JSONObject().apply {
                                put("type", "PRIV")
                                put("owner", frames.owner)
                                put("privateData", Base64.encodeToString(frames.privateData, 0))
                            }
                        }

                        is GeobFrame -> {
                            JSONObject().apply {
                                put("type", "GEOB")
                                put("mimeType", frames.mimeType)
                                put("filename", frames.filename)
                                put("description", frames.description)
                                put("data", Base64.encodeToString(frames.data, 0))
                            }
                        }

                        is BinaryFrame -> {
                            JSONObject().apply {
                                put("type", "BYTE_ARRAY")
                                put("id", frames.id)
                                put("data", Base64.encodeToString(frames.data, 0))
                            }
                        }

                        else -> {
                            frames.javaClass.toString()
                            null
                        }
                    }

                if (frame != null) {
                    id3Frames.put(frame)
                }
            }

            jsonObject.put("id3", id3Frames)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return jsonObject
    }

    @JvmStatic
    fun a(value: String): Double {
        // String.split drops trailing empty parts
        val positions = value.split(":").dropLastWhile { it.isEmpty() }
        var secondsPosition = 0.0
        var p = 0
        // Only a three-part value has an hours field, and p shifts past it. With any other count
        // the first two parts are read as minutes and seconds, so a single part throws
        // IndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        if (positions.size == 3) {
            secondsPosition += positions[p].toDouble() * 3600.0
            p++
        }
        return positions[p].toDouble() * 60.0 + positions[p + 1].toDouble() + secondsPosition
    }
}
