/*
 * Gathers many unrelated callbacks and helpers into one class: ad progress and end-card events,
 * latch release for task outcomes, HTTP response delivery, player events passed to a
 * JavaScript-style worker, purchase JSON mapping and config lookup. The number in kind, together
 * with whichever constructor was used, fixes what the untyped target holds. Each method casts
 * target to the type it needs. Calling a method meant for another kind therefore fails with
 * ClassCastException. One constructor loads a JSON config into target, and getString then reads it
 * by slash-separated path. Companion helpers handle enum ordinals, file deletion and nested JSON
 * merging.
 */
package app.bridge

import app.billing.db.PurchaseState
import app.billing.db.VerificationState
import app.cache.StringLookup
import config.ConnectionParams
import config.HexCodec
import app.config.FlagsHelper
import app.files.FileDeleter
import app.ima.ContentPlayerHolder
import ui.hooks.ShareEventSink
import app.json.io.MapUtils
import app.json.io.Worker
import app.net.HttpRequest
import app.net.MainThreadExecutor
import app.net.NetworkMonitor
import app.net.TaskRunnable
import app.net.ResponseDeliveryRunnable
import app.network2.MoshiJsonConverter
import app.overlay.VideoAdView
import app.misc.PlayerEvent
import app.json.QualityLevelSerializer.buildQualityLevelJson
import app.registry.RegistrarInitializer
import app.tasks.CancelListener
import app.tasks.FailureListener
import app.tasks.SuccessListener
import vast.media.VastMediaConfig
import app.dispatch.PlayerBase
import app.xml.TrackingEvent
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.huawei.hms.jos.AntiAddictionCallback
import com.jwplayer.pub.api.media.adaptive.QualityLevel
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.math.BigDecimal
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CountDownLatch

/**
 * Shared implementation of several callbacks; [kind] selects which behaviour applies to [target].
 */
class MultiAdapter : ContentProgressProvider,
    AntiAddictionCallback, StringLookup, ShareEventSink, SuccessListener<Any?>, FailureListener,
    CancelListener {

    /**
     * Holds the object this instance acts on. Its real type depends on kind and is only checked
     * when a method casts it.
     */
    @JvmField
    var target: Any? = null

    /**
     * Selects behaviour: 26 means latch, 13 means JSON config, 14 means connection parameters, 5
     * means main-thread executor and 17 means registrar. Other values are whatever the caller
     * passes.
     */
    @JvmField
    val kind: Int

    /**
     * The default target depends on kind. Kind 26 uses a latch of count 1, so the first success,
     * failure or cancel releases a waiter.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            26 -> CountDownLatch(1)
            else -> null
        }
    }

    constructor(target: Any?, kind: Int) {
        // Generic form: the caller supplies both the target and the kind that must match it.
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 14. Looks up a flag for the package and hex-decodes it into UTF-8 text. If the lookup
     * returns null or decoding fails, the text stays null.
     */
    constructor(context: Context, packageName: String) {
        this.kind = 14
        var base64Value: String? = null
        val rawValue = FlagsHelper.lookup(context, packageName, "agc_plugin_", "crypto")
        if (rawValue != null) {
            try {
                base64Value = String(
                    HexCodec.hexToBytes(rawValue),
                    Charset.forName("utf-8")
                )
            } catch (e: UnsupportedEncodingException) {
                e.message
            } catch (e: IllegalArgumentException) {
                e.message
            }
        }
        // Mode 1 is chosen only when the decoded text is non-empty and the device runs API 26 or
        // higher. A missing flag, a bad hex value or an older device all give mode 0.
        target = if (!TextUtils.isEmpty(base64Value) && Build.VERSION.SDK_INT >= 26) {
            ConnectionParams(context, packageName, 1)
        } else {
            ConnectionParams(context, packageName, 0)
        }
    }

    /**
     * Kind 13. Parses the stream as a JSON object. A null stream, a read error or a parse error
     * each leave an empty object.
     */
    constructor(packageName: String, inputStream: InputStream?) {
        this.kind = 13
        val config = try {
            if (inputStream != null) JSONObject(MapUtils.readAll(inputStream)) else JSONObject()
        } catch (e: IOException) {
            JSONObject()
        } catch (e: JSONException) {
            JSONObject()
        }
        // Must be set before getString is called below, because getString reads target.
        target = config
        try {
            val appInfos = config.getJSONArray(
                "appInfos"
            )
            var matchedApp: JSONObject? = null
            // Takes the first entry whose package_name equals the given name. Later duplicates are
            // ignored.
            for (i in 0 until appInfos.length()) {
                val appInfo = appInfos.getJSONObject(i)
                if (appInfo.getString(
                        "package_name"
                    ) == packageName
                ) {
                    matchedApp = appInfo
                    break
                }
            }
            // With no matching app, the config is kept exactly as parsed.
            if (matchedApp == null) {
                return
            }
            // Reads the top-level key. The path "/configuration_version" splits into an empty
            // segment and the key, and getString skips the empty one.
            val configVersion = getString("/configuration_version", "")
            var createdVersion = BigDecimal("0.0")
            try {
                // A missing or non-numeric version keeps 0.0, which matches neither branch below.
                // In that case nothing is copied.
                createdVersion = BigDecimal.valueOf(configVersion.toDouble())
            } catch (e: NumberFormatException) {
            }
            // compareTo ignores scale, so "2" and "2.0" both match. Version 2.0 copies only app_id
            // into the client object.
            if (createdVersion.compareTo(BigDecimal("2.0")) == 0) {
                config.getJSONObject(
                    "client"
                ).put(
                    "app_id", matchedApp.getString(
                        "app_id"
                    )
                )
            } else if (createdVersion.compareTo(BigDecimal("3.0")) >= 0) {
                // From version 3.0 up, every key of the matched entry except package_name is
                // merged into the config. For example, a key "client" holding {"app_id":"x"} sets
                // client.app_id to "x" and keeps the other client keys.
                val appInfoKeys = matchedApp.keys()
                while (appInfoKeys.hasNext()) {
                    val key = appInfoKeys.next()
                    if ("package_name" != key) {
                        Companion.putNested(key, matchedApp.get(key), config)
                    }
                }
            }
        } catch (e: JSONException) {
        }
    }

    /**
     * Kind 5. Response delivery posts its work through this handler.
     */
    constructor(handler: Handler) {
        this.kind = 5
        target = MainThreadExecutor(handler)
    }

    constructor(context: Context) {
        this.kind = 17
        target = RegistrarInitializer(context, 4)
    }

    /**
     * Kind 26 only: any outcome counts the latch down once.
     */
    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    /**
     * Dispatches the end-card click event to the player.
     */
    override fun onClose() {
        val dispatcher = (target as VideoAdView).videoPlayer.eventDispatcher
        dispatcher.invoke(PlayerEvent.VIDEO_END_CARD_CLICK)
    }

    /**
     * Finishes this activity together with the activities below it in the same task.
     */
    override fun onExit() {
        (target as Activity).finishAffinity()
    }

    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onOpen() {
        val dispatcher = (target as VideoAdView).videoPlayer.eventDispatcher
        dispatcher.invoke(PlayerEvent.VIDEO_END_CARD_SHOW)
    }

    override fun onSelect(url: String) {}

    override fun onStart() {}

    override fun onStop() {}

    /**
     * Counts down the latch, as failure and cancel also do, so a waiter is released on any outcome.
     */
    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    override fun onTargetError(id: String) {}

    /**
     * Ignores both arguments and dispatches the end-card close event.
     */
    override fun onTrack(adSystem: String, message: String) {
        val dispatcher = (target as VideoAdView).videoPlayer.eventDispatcher
        dispatcher.invoke(PlayerEvent.VIDEO_END_CARD_CLOSE)
    }

    /**
     * Reports buffered milliseconds as the current time, alongside the duration. For example, 4000
     * buffered of 60000 gives update(4000, 60000). With no player, or a duration of 0 or less, it
     * returns the not-ready constant.
     */
    override fun getContentProgress(): VideoProgressUpdate {
        val videoBridge = (target as ContentPlayerHolder).contentPlayer as PlayerBase?
        return if (videoBridge != null && videoBridge.getDurationMs() > 0L) {
            VideoProgressUpdate(
                videoBridge.getBufferedMs(),
                videoBridge.getDurationMs()
            )
        } else {
            VideoProgressUpdate.VIDEO_TIME_NOT_READY
        }
    }

    /**
     * Walks the JSON target by path. For "/client/app_id", the segments are "", "client" and
     * "app_id": it descends into client and returns app_id as a string. The first segment is
     * always skipped, so a path without a leading slash, or one with a trailing slash, returns the
     * default. So does a missing key.
     */
    override fun getString(path: String, default: String): String {
        if (path.endsWith("/")) {
            return default
        } else {
            val keys = path.split("/").toTypedArray()
            try {
                var node = target as JSONObject
                for (i in 1 until keys.size) {
                    if (i == keys.size - 1) {
                        return node[keys[i]].toString()
                    }
                    node = node.getJSONObject(keys[i])
                }
            } catch (e: JSONException) {
            }
            return default
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Shows a hash of the config text rather than the text itself.
            13 -> "InputStreamReader{config=" + (target as JSONObject).toString().hashCode() + "}"
            else -> super.toString()
        }
    }

    /**
     * Returns the companion's trackers for the event. A missing companion, tracker map or entry
     * each give a new empty list.
     */
    fun getListeners(trackingEvent: TrackingEvent): List<String> {
        val companionAd = (target as VastMediaConfig).companion
        if (companionAd != null) {
            val trackers = companionAd.trackers
            if (trackers != null) {
                val eventTrackers = trackers[trackingEvent]
                if (eventTrackers != null) {
                    return eventTrackers
                }
            }
        }
        return ArrayList()
    }

    /**
     * Same lookup against the main tracking-event map. A null target also gives an empty list.
     */
    fun getCachedList(trackingEvent: TrackingEvent): List<String> {
        val eventMap = (target as VastMediaConfig?)?.trackingEventMap
        if (eventMap != null) {
            val eventTrackers = eventMap[trackingEvent]
            if (eventTrackers != null) {
                return eventTrackers
            }
        }
        return ArrayList()
    }

    fun deliverResponse(request: HttpRequest, response: NetworkMonitor, runnable: TaskRunnable?) {
        // Marks the request delivered under its lock before posting, so code synchronizing on that
        // lock sees the flag.
        synchronized(request.lock) {
            request.responseDelivered = true
        }
        request.mark("post-response")
        (target as MainThreadExecutor).execute(ResponseDeliveryRunnable(request, response, runnable))
    }

    fun notifyVisualQuality(visualQualityId: String, isAuto: Boolean, qualityLevel: QualityLevel, trigger: String) {
        val quality = if (isAuto) "auto" else "manual"
        // The quality-level JSON goes in unquoted, while the other arguments are wrapped in single
        // quotes.
        val qualityLevelJson = buildQualityLevelJson(qualityLevel).toString()
        (target as Worker).trigger(
            "'visualQuality'", "'$visualQualityId'",
            "'$quality'", qualityLevelJson, "'$trigger'"
        )
    }

    fun notifyPlayerState(stateName: String, playerState: Int) {
        val name = "'$stateName'"
        // Maps state codes to names. For example, 2 gives "PAUSED", which is sent as "'paused'".
        // Any code outside 1 to 6 throws.
        val state = when (playerState) {
            1 -> "PLAYING"
            2 -> "PAUSED"
            3 -> "LOADING"
            4 -> "BUFFERING"
            5 -> "READY"
            6 -> "COMPLETE"
            else -> throw NullPointerException()
        }
        (target as Worker).trigger("'state'", name, "'${state.lowercase(Locale.US)}'")
    }

    fun notifyQualityLevels(label: String, options: JSONArray) {
        (target as Worker).trigger(
            "'qualityLevels'", "'$label'",
            options.toString(), "0"
        )
    }

    fun notifySeekableRange(label: String, start: Double, end: Double) {
        (target as Worker).trigger(
            "'seekableRangeChanged'", "'$label'",
            start.toString(), end.toString()
        )
    }

    /**
     * Resolves the converter from the provider on each call. A null input gives null.
     */
    fun toJson(src: PurchaseVerificationDataImpl?): String? {
        if (src != null) {
            val parser = (target as javax.inject.Provider<*>).get() as MoshiJsonConverter
            return parser.toJsonClass(PurchaseVerificationDataImpl::class.java, src)
        }
        return null
    }

    fun fromJson(json: String?): PurchaseVerificationDataImpl? {
        if (json != null) {
            // The same provider lookup as toJson. A null string gives null without touching the
            // provider.
            val parser = (target as javax.inject.Provider<*>).get() as MoshiJsonConverter
            return parser.fromJsonClass(PurchaseVerificationDataImpl::class.java, json) as PurchaseVerificationDataImpl?
        }
        return null
    }

    companion object {

        @JvmStatic
        fun purchaseStateFromOrdinal(ordinal: Int): PurchaseState {
            val values = PurchaseState.values()
            // For example, with three states, ordinals 0 to 2 map directly and 3 or -1 throw.
            if (ordinal >= 0 && ordinal < values.size) {
                return values[ordinal]
            }
            throw IllegalStateException("Invalid ordinal value: '$ordinal'")
        }

        @JvmStatic
        fun verificationStateFromOrdinal(ordinal: Int): VerificationState {
            val values = VerificationState.values()
            // Same bounds check as purchaseStateFromOrdinal, with its own message.
            if (ordinal >= 0 && ordinal < values.size) {
                return values[ordinal]
            }
            throw IllegalStateException("Unknown ordinal value: '$ordinal'")
        }

        @JvmStatic
        fun buildPlayJson(url: String?, json: JSONObject): String {
            // Changes the passed object in place. A JSON error is only printed, and the string is
            // still returned.
            try {
                if (url != null) {
                    json.put("relatedFile", url)
                }
                json.put("onclick", "play")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return json.toString()
        }

        @JvmStatic
        fun deleteFiles(files: List<String>?) {
            if (files != null && !files.isEmpty()) {
                val iterator = files.iterator()
                // Each path is deleted on its own. The exceptions caught here are swallowed, so
                // one failure does not stop the rest.
                while (iterator.hasNext()) {
                    try {
                        FileDeleter.delete(iterator.next())
                    } catch (e: IOException) {
                    } catch (e: IllegalStateException) {
                    } catch (e: IllegalArgumentException) {
                    }
                }
            }
        }

        /** Copies [value] under [key] into [target], merging nested objects key by key. */
        @JvmStatic
        fun putNested(key: String?, value: Any?, target: JSONObject?) {
            // Any null argument makes this a no-op. For a nested object, target must already hold
            // an object under key. Otherwise getJSONObject throws JSONException back to the
            // caller.
            if (key != null && value != null && target != null) {
                if (value is JSONObject) {
                    val keys = value.keys()
                    while (keys.hasNext()) {
                        val nestedKey = keys.next()
                        putNested(nestedKey, value[nestedKey], target.getJSONObject(key))
                    }
                } else {
                    target.put(key, value)
                }
            }
        }

    }

}
