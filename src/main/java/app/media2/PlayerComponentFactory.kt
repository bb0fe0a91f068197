/*
 * Builds playback controllers by wiring event handlers taken from an app helper into queues,
 * dispatchers, a player manager and a surface manager, then hands each controller to a web bridge.
 * createComponents calls createComponent three times with the same inputs. Each createComponent
 * call appends two objects to the caller's eventLog list, so one createComponents call adds six
 * entries in pipeline, controller order. The other companion members are standalone static helpers
 * for formatting, language lookup, DOM text, status names, verification scripts, JSON and purchase
 * conversion, and they share no state with the factory methods.
 */
package app.media2

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.selects.SelectBuilder
import kotlinx.coroutines.selects.onTimeout
import app.bridge.MultiAdapter as RawCacheData
import app.dispatch.WebPlayerBridge
import app.dispatch.PlaybackController
import app.dispatch.SetupStateListener
import ads.tracking.OmVerificationParameters
import app.functional.OneArgFunction
import app.functional.ThreeArgFunction

import android.content.Context
import android.os.Handler
import android.text.TextUtils

import com.bumptech.glide.g_2
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.jwplayer.lifecycle.LifecycleEventDispatcher
import com.jwplayer.pub.view.JWPlayerView
import com.longtailvideo.jwplayer.captions.CaptionsController
import com.longtailvideo.jwplayer.player.ExoPlayerSettingImpl
import com.ixtenix.felis.billing.huawei.HuaweiPurchaseData

import app.helpers.AppHelper
import app.helpers.PlayerStateTracker
import app.helpers.AdTimeTicker as EventDistributor
import app.player.event.EventHandlers as PlayerHandlers
import app.player.event.RequestDispatcher as VelocityDispatcher
import player.javascript.events.QualityEventHandler as TransferDispatcher
import player.javascript.events.MetadataEventHandler as ConnectivityChecker
import player.javascript.events.PlaybackEventHandler as FragmentBuffer
import app.registry.RegistrarInitializer
import app.player3.PlayerManager
import app.signature.RsaSignatureVerifier as StallDispatcher
import app.ad.listener.EventDispatcher
import app.ads.bidding.AdBridge
import app.cache3.CacheSourceProvider
import app.billing.PurchaseState
import app.billing3.InAppPurchase
import app.dialog.CompositeHelper
import com.google.android.material.shape.ShapePath as HttpConstants
import app.network2.JsonParser
import app.network2.MoshiJsonConverter
import app.cylalix.VerificationScript
import app.web.PlayerWebView as ConfigHolder
import video.VideoSurfaceManager
import app.url.UrlEncoder as RetryPolicy
import app.config.AdsConfig2
import app.queue.DeferredEventQueue
import app.queue.ItemStore
import app.tracking.TrackerSession
import galneno.IntProgression

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject
import org.w3c.dom.CharacterData
import org.w3c.dom.Node

abstract class PlayerComponentFactory {

    abstract fun applyOffset(component: HttpConstants, relX: Float, relY: Float)

    companion object {

        // @JvmField exposes this as a public mutable static field, so Java code reads and writes
        // it directly with no getter.
        @JvmField
        var mode = 2

        @JvmStatic
        fun createComponent(
            lifecycleDispatcher: LifecycleEventDispatcher,
            mainThreadHandler: Handler,
            context: Context,
            playerView: JWPlayerView,
            config: ExoPlayerSettingImpl,
            appHelper: AppHelper,
            stateTracker: PlayerStateTracker,
            adsConfig: AdsConfig2,
            sessionInfo: TrackerSession,
            adBridge: AdBridge,
            autoPlay: Boolean,
            eventLog: ArrayList<Any>,
            cacheManager: RawCacheData,
            disposable: SetupStateListener,
            eventListener: EventDispatcher,
            captionsController: CaptionsController,
            cacheFactory: CacheSourceProvider
        ): PlaybackController {
            val parser = g_2.m()
            val registrar = RegistrarInitializer(context, 8)
            // These casts are unchecked, so a helper whose primary or secondary is not a
            // PlayerHandlers throws ClassCastException here, before any component exists.
            val primary = appHelper.primary as PlayerHandlers
            val secondary = appHelper.secondary as PlayerHandlers
            // Ad events fan out to the ad handlers of both primary and secondary; setup, buffer
            // and track events go only to primary's handlers.
            val distributor = EventDistributor(
                mainThreadHandler,
                arrayOf(primary.adHandler, secondary.adHandler),
                primary.setupHandler,
                primary.bufferHandler,
                primary.trackHandler
            )
            val displayHelper = VideoSurfaceManager(context, playerView, mainThreadHandler, stateTracker)
            // This one queue instance is shared: it goes into the ItemStore below and is also
            // passed as the controller's last argument.
            val errorHandlerSet = DeferredEventQueue(
                primary.errorHandler,
                secondary.errorHandler,
                primary.seekedHandler,
                primary.trackHandler,
                primary.bufferHandler
            )
            val demuxPipeline = ItemStore(
                primary.stateHandler,
                primary.adHandler,
                errorHandlerSet,
                adBridge,
                StallDispatcher()
            )
            // The pipeline is logged before the controller, so each call leaves the log in
            // pipeline, controller order.
            eventLog.add(demuxPipeline)
            val audioTrackManager = PlayerManager(
                context, lifecycleDispatcher, playerView,
                mainThreadHandler, stateTracker, config,
                primary.setupHandler, primary.pauseHandler,
                primary.qualityHandler, displayHelper,
                sessionInfo.displayInfo, cacheFactory
            )
            // This is a new StallDispatcher, separate from the one built inline for the ItemStore
            // above.
            val stalledDispatcher = StallDispatcher()
            val sslRetryPolicy = RetryPolicy(2)
            // tertiary and its queue, waitingMap and cacheMap fields are cast unchecked; any
            // mismatch throws ClassCastException.
            val velocityDispatcher = appHelper.tertiary as VelocityDispatcher
            val transferDispatcher = velocityDispatcher.queue as TransferDispatcher
            val connectivityChecker = velocityDispatcher.waitingMap as ConnectivityChecker
            val fragmentBuffer = velocityDispatcher.cacheMap as FragmentBuffer
            val autoNextDispatcher = primary.playHandler
            val watchdogDispatcher = secondary.playHandler
            // The controller receives !autoPlay, the inverse of the flag it is given.
            val playbackController = PlaybackController(
                registrar, lifecycleDispatcher, mainThreadHandler,
                audioTrackManager, stateTracker,
                transferDispatcher, sessionInfo,
                demuxPipeline,
                connectivityChecker, fragmentBuffer,
                parser, adsConfig, !autoPlay, captionsController,
                stalledDispatcher, autoNextDispatcher, watchdogDispatcher,
                distributor, cacheManager, sslRetryPolicy, disposable,
                eventListener, errorHandlerSet
            )
            eventLog.add(playbackController)
            return playbackController
        }

        // autoNext is passed into createComponent's autoPlay slot, so each controller ends up
        // receiving !autoNext.
        @JvmStatic
        fun createComponents(
            lifecycleDispatcher: LifecycleEventDispatcher,
            clientRegistrar: ConfigHolder,
            mainThreadHandler: Handler,
            context: Context,
            playerView: JWPlayerView,
            config: ExoPlayerSettingImpl,
            appHelper: AppHelper,
            stateTracker: PlayerStateTracker,
            adsConfig: AdsConfig2,
            sessionInfo: TrackerSession,
            adBridge: AdBridge,
            autoNext: Boolean,
            eventLog: ArrayList<Any>,
            cacheManager: RawCacheData,
            setupStateListener: SetupStateListener,
            eventListener: EventDispatcher,
            captionsController: CaptionsController,
            cacheFactory: CacheSourceProvider
        ): ArrayList<PlaybackController> {
            val controllers = ArrayList<PlaybackController>(3)
            // All three controllers share appHelper's handlers, eventLog, cacheManager and
            // listeners; only the components built inside createComponent are new per index.
            repeat(3) { index ->
                val controller = createComponent(
                    lifecycleDispatcher, mainThreadHandler, context,
                    playerView, config, appHelper, stateTracker,
                    adsConfig, sessionInfo, adBridge,
                    autoNext, eventLog, cacheManager, setupStateListener,
                    eventListener, captionsController, cacheFactory
                )
                // The loop index (0, 1 or 2) goes to the bridge together with the controller and
                // clientRegistrar.
                WebPlayerBridge(mainThreadHandler, controller, index, clientRegistrar)
                controllers.add(controller)
            }
            return controllers
        }

        // Whole values print without decimals and others with at most two; for example, 3.0 gives
        // "3", 2.5 gives "2.5" and 3.14159 gives "3.14". Values outside Int range clamp in toInt,
        // fail the equality test and fall through to DecimalFormat.
        @JvmStatic
        fun formatNumber(value: Double): String {
            val asInt = value.toInt()
            if (value == asInt.toDouble()) {
                return String.format("%d", asInt)
            }
            return DecimalFormat("#.##").format(value)
        }

        // Tries the full code, then its 2- and 3-letter prefixes, as an English language name.
        @JvmStatic
        fun resolveLanguageName(code: String?, fallback: String?): String? {
            // A null code returns fallback as given, even if fallback is null too.
            if (code == null) return fallback
            val locale = Locale(code)
            val result = locale.getDisplayLanguage(Locale.ENGLISH)
            val found = result.isNotEmpty()
            if (found) return result
            if (code.length >= 2) {
                val altLocale = Locale(code.substring(0, 2))
                val altResult = altLocale.getDisplayLanguage(Locale.ENGLISH)
                if (altResult.isNotEmpty()) return altResult
            }
            if (code.length >= 3) {
                val altLocale = Locale(code.substring(0, 3))
                val altResult = altLocale.getDisplayLanguage(Locale.ENGLISH)
                if (altResult.isNotEmpty()) return altResult
            }
            // An empty code falls back here, because every lookup above either returned empty or
            // was skipped by its length check.
            return if (code.isNotEmpty()) code else fallback
        }

        // The false argument loads the class without running its static initializers. Only
        // ClassNotFoundException is caught, so linkage errors still propagate.
        @JvmStatic
        fun isClassAvailable(name: String): Boolean = try {
            Class.forName(name, false, PlayerComponentFactory::class.java.classLoader)
            true
        } catch (e: ClassNotFoundException) {
            false
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // The range is inclusive, so 2 and 36 pass, while 1 and 37 throw.
            if (radix !in 2..36) {
                throw IllegalArgumentException("radix " + radix + " was not in valid range " + IntProgression(
                    2, 36, 1
                ))
            }
        }

        @JvmStatic
        fun charsEqual(a: Char, b: Char, ignoreCase: Boolean): Boolean {
            if (a == b) return true
            if (!ignoreCase) return false
            // The second test compares lowercase forms of the uppercase letters, which catches
            // pairs whose uppercase forms differ but fold to the same lowercase. For example, 'a'
            // and 'A' already match in the first test.
            return a.uppercaseChar() == b.uppercaseChar() ||
                   a.uppercaseChar().lowercaseChar() == b.uppercaseChar().lowercaseChar()
        }

        @JvmStatic
        fun getNodeText(node: Node): String? {
            // Only CharacterData nodes (text, CDATA and comment nodes) have data, so elements and
            // other nodes give null.
            val charData = node as? CharacterData
            val text = charData?.data
            return if (text != null) {
                // Whitespace is trimmed from both ends, so " abc \n" gives "abc", and text that is
                // only whitespace gives null.
                val trimmed = text.trim().toString()
                if (trimmed.isNotEmpty()) trimmed else null
            } else null
        }

        @JvmStatic
        fun getFirstNonEmptyChildText(node: Node): String? {
            // Only direct children are scanned, in document order. Element children give null from
            // getNodeText and are skipped, so text nested deeper is never reached.
            val childNodes = node.childNodes ?: return null
            val nonEmptyChild = (0 until childNodes.length)
                .firstNotNullOfOrNull { idx ->
                    if (getNodeText(childNodes.item(idx)) != null) childNodes.item(idx)
                    else null
                }
            // getNodeText runs again on the chosen child to return its trimmed text.
            return nonEmptyChild?.let { getNodeText(it) }
        }

        // -1 maps to SUCCESS_CACHE. Codes without a branch here, such as 1, 9, 11 and 12, produce
        // the "unknown status code" text, so 9 gives "unknown status code: 9".
        @JvmStatic
        fun statusCodeToString(code: Int): String = when (code) {
            -1 -> "SUCCESS_CACHE"
            0 -> "SUCCESS"
            2 -> "SERVICE_VERSION_UPDATE_REQUIRED"
            3 -> "SERVICE_DISABLED"
            4 -> "SIGN_IN_REQUIRED"
            5 -> "INVALID_ACCOUNT"
            6 -> "RESOLUTION_REQUIRED"
            7 -> "NETWORK_ERROR"
            8 -> "INTERNAL_ERROR"
            10 -> "DEVELOPER_ERROR"
            13 -> "ERROR"
            14 -> "INTERRUPTED"
            15 -> "TIMEOUT"
            16 -> "CANCELED"
            17 -> "API_NOT_CONNECTED"
            18 -> "DEAD_CLIENT"
            19 -> "REMOTE_EXCEPTION"
            20 -> "CONNECTION_SUSPENDED_DURING_CALL"
            21 -> "RECONNECTION_TIMED_OUT_DURING_UPDATE"
            22 -> "RECONNECTION_TIMED_OUT"
            else -> "unknown status code: $code"
        }

        @JvmStatic
        fun createVerificationScripts(
            scriptData: List<OmVerificationParameters>
        ): ArrayList<VerificationScript> {
            val scripts = ArrayList<VerificationScript>()
            for (data in scriptData) {
                // A full script needs vendor, vendorUrl and paramsVal all non-null. If paramsVal
                // is null but vendorUrl is set, only a URL script is made and the vendor is
                // dropped.
                val script = if (data.vendor != null && data.vendorUrl != null && data.paramsVal != null) {
                    // A present but empty vendor or paramsVal throws, which ends the whole loop,
                    // so the caller gets no list at all rather than a partial one.
                    if (TextUtils.isEmpty(data.vendor)) throw IllegalArgumentException(
                        "VendorKey is null or empty"
                    )
                    if (TextUtils.isEmpty(data.paramsVal)) throw IllegalArgumentException(
                        "VerificationParameters is null or empty"
                    )
                    VerificationScript(data.vendor, data.vendorUrl, data.paramsVal)
                } else if (data.vendorUrl != null) {
                    // Entries that have only a URL become scripts with no vendor and no
                    // parameters. Entries without vendorUrl produce nothing and are skipped at the
                    // next line.
                    VerificationScript(null, data.vendorUrl, null)
                } else null
                if (script != null) scripts.add(script)
            }
            return scripts
        }

        // isSpaceChar also accepts no-break spaces such as U+00A0, which isWhitespace rejects, so
        // both kinds count as blank.
        @JvmStatic
        fun isBlankChar(c: Char): Boolean =
            Character.isWhitespace(c) || Character.isSpaceChar(c)

        // Registers a timeout clause on the select builder (kotlinx's own select onTimeout).
        @OptIn(ExperimentalCoroutinesApi::class)
        @JvmStatic
        fun registerTimer(
            selectBuilder: SelectBuilder<Any?>,
            timeMillis: Long,
            block: suspend () -> Any?
        ) = selectBuilder.onTimeout(timeMillis, block)

        @JvmStatic
        fun parseItem(item: JSONObject): CompositeHelper {
            val extTags = ArrayList<String>()
            try {
                // The keys are read in this order, and the first missing or mistyped key throws
                // JSONException. Because "offset" is read before the loop, a missing offset means
                // no tags are copied.
                item.getInt("item")
                item.getString("breakid")
                val arr = item.getJSONArray("tags")
                item.getString("offset")
                for (i in 0 until arr.length()) {
                    extTags.add(arr.getString(i))
                }
            } catch (e: JSONException) {
                // The exception is printed and not rethrown, so malformed input still reaches the
                // return below.
                e.printStackTrace()
            }
            return CompositeHelper(23)
        }

        @JvmStatic
        fun toPurchaseModel(purchase: InAppPurchaseData, jsonParser: JsonParser): InAppPurchase {
            // A null or empty subscriptionId leaves custom null. Only when an id is present is
            // jsonParser cast to MoshiJsonConverter, and that cast throws if it fails.
            val subscriptionData = if (!purchase.subscriptionId.isNullOrEmpty()) {
                val subPurchase = HuaweiPurchaseData(purchase.subscriptionId)
                (jsonParser as MoshiJsonConverter).toJsonClass(HuaweiPurchaseData::class.java, subPurchase)
            } else null

            // orderID becomes transactionId, and the state is always set to Purchased, whatever
            // state the incoming purchase data carries.
            return InAppPurchase(
                productId = purchase.productId,
                transactionId = purchase.orderID,
                token = purchase.purchaseToken,
                state = PurchaseState.Purchased,
                custom = subscriptionData
            )
        }
    }
}
