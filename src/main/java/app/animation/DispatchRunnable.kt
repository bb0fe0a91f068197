/*
 * Runs one of many unrelated deferred actions, chosen by the integer id given at construction,
 * against the untyped target. Each branch casts target to the type it expects, so a mismatched
 * pair of target and id fails with a ClassCastException when run. Branch 0 is the largest: it
 * reads an asset manifest, adds script tags for whitelisted files, encodes a license key from
 * shared preferences, adds app info and loads the result into the helper's web view. The other
 * branches each pass one callback, event or UI update to their target. Nothing is kept between
 * runs, and ids without a branch, such as 5 and 18, do nothing.
 */
package app.animation

import app.helpers.AdTimeTicker
import app.helpers.AppHelper
import app.helpers.CallbackTask
import app.helpers.PlayerHost
import app.util2.Utils
import app.cipher.LicenseCipher
import app.modules.ModuleUtils
import app.modules.PlayerModule
import app.json.AppInfoJsonAdapter
import app.info.AppInfo
import app.web.PlayerWebView
import ui.UiComponent
import ads.viewmodel.AdViewModel as AdsControlViewModel
import ads.viewmodel.PlayerViewModel as CenterControlsViewModel
import ads.viewmodel.AdPlaybackViewModel as ControlsContainerViewModel
import app.player.events.AdEventType
import eventtype.PlaybackEvent
import app.player.action.EndEvent
import app.registry.WebCueBridge
import app.jsbridge.ProviderBridge
import app.jsbridge.ProviderListener
import ads.core.AdUnitsLoader
import app.ads4.BaseFullpageAd
import ads.telemetry.AdEventJson
import ads.NavidadAdEvent
import ads.placement.InterstitialAdController as AdDisplayController
import ads.display3.ActivityAdController
import puzzle.drag.WinAnimationState
import app.splash2.SplashActivityBase
import app.graphics.TypeAdapter as WebViewPreloader
import app.services2.ComponentHolder
import app.init.AdClientIndexMap as SwitchSupplier
import app.progresspuzzle.AnimationCallback
import app.promo2.NewsGridController
import app.promo2.PrecacheManager
import app.promo2.PromoState
import ads3.DelayedFetchCoroutine
import ads3.FetchAdJsonCoroutine
import app.billing4.PopupGlobals
import com.google.android.gms.internal.atv_ads_framework.s0_2
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.talkingfriends.view.puzzle.drag.QuaviVelAction
import com.ixtenix.talkingfriends.view.puzzle.drag.view.QuaviVelView
import com.ixtenix.talkingfriends.view.puzzle.progress.ProgressPuzzleAction
import com.ixtenix.talkingfriends.view.puzzle.progress.view.ProgressPuzzleItemView
import com.ixtenix.talkingfriends.view.roulette.popup.PopupWinView
import com.ixtenix.talkingfriends.view.roulette.view.O7RouletteView
import com.ixtenix.talkingfriends.view.roulette.view.RouletteView
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Canvas
import android.text.TextUtils
import android.util.Base64
import android.view.View
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.runBlocking

/**
 * The constructor checks nothing about target; it is held as Any? and cast only inside run,
 * according to id.
 */
class DispatchRunnable(val target: Any?, val id: Int): Runnable {

    /**
     * Every branch runs on the calling thread, and branch 13 blocks that thread with runBlocking
     * until its fetch returns.
     */
    override fun run() {
        when(id) {
            // Injects AppInfo into debug js container
            0 -> {
                // The finished page is loaded with an https base URL that ends in the container
                // path, so a bare script src such as "vast.js" resolves next to that page.
                val appHelper = (target as AppHelper)
                val context: Context = appHelper.context as Context
                // If the manifest cannot be read, the error is logged and the list is empty, so no
                // script tags are added but the page is still built and loaded.
                var manifest: List<String>
                var stream: InputStream? = null
                try {
                    stream = context.assets.open("jwplayer/manifest")
                    manifest = Utils.readLines(stream)
                } catch (e: IOException) {
                    e.printStackTrace()
                    manifest = ArrayList()
                } finally {
                    Utils.closeQuietly(stream)
                }

                val assets = ArrayList<String>()
                for (it in manifest) {
                    // Blank lines and lines starting with # are skipped.
                    if (!it.isEmpty() && !it.startsWith("#")) {
                        assets.add(it)
                    }
                }
                val rawJs = ArrayList<String?>()
                for (asset in assets) {
                    // Only the part after the last slash is kept, so "js/vast.js" becomes
                    // "vast.js" and can be matched against includeFiles. A line with no slash
                    // gives lastIndexOf -1 and is kept whole.
                    rawJs.add(asset.substring(asset.lastIndexOf("/") + 1))
                }
                val preferences: SharedPreferences =
                    context.getSharedPreferences("jw-prefs", Context.MODE_PRIVATE)
                var key: String? = ""
                val rawKey = preferences.getString("jw-license", "")
                // Both a missing (null) and an empty stored value end up as an empty string before
                // Base64 decoding.
                val licenseKey = if (TextUtils.isEmpty(rawKey)) "" else rawKey
                // If the container asset fails to load, html stays empty, every later replace of
                // </head> finds nothing, and an empty page is loaded.
                var html: String = ""
                var htmlStream: InputStream? = null
                try {
                    htmlStream = context.assets.open("jwplayer/jwplayer_container_debug.html")
                    html = Utils.readString(htmlStream)
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    Utils.closeQuietly(htmlStream)
                }
                // This is a whitelist. A manifest file is added only if its name is here, and tags
                // follow manifest order, not the order of this list.
                val includeFiles: MutableList<String> = ArrayList()
                includeFiles.add("mobile_workarounds.js")
                includeFiles.add("jwplayer.js")
                includeFiles.add("jwplayer.core.js")
                includeFiles.add("vast.js")
                includeFiles.add("jwpsrv.js")
                includeFiles.add("html5_provider_mobile.js")
                includeFiles.add("native_provider_pool.js")
                includeFiles.add("native-playlistItem-callback.js")
                includeFiles.add("related-sdk.js")
                includeFiles.add("skippable-ad-vmap-extension.js")
                // Load IMA module and script if available
                var module = PlayerModule.IMA
                if (!module.available) {
                    // Availability is cached on the module. The class lookup runs only while the
                    // flag is false, so a true result is never checked again.
                    module.available = ModuleUtils.isClassAvailable("com.jwplayer.modules.ImaModuleIndicator")
                }
                if (module.available) {
                    includeFiles.add("dai-plugin-sdk.js")
                    includeFiles.add("ima-plugin-sdk.js")
                }
                module = PlayerModule.CHROMECAST
                if (!module.available) {
                    module.available = ModuleUtils.isClassAvailable("com.jwplayer.modules.ChromecastModuleIndicator")
                }
                if (module.available) {
                    includeFiles.add("casting-provider-sdk.js")
                    includeFiles.add("casting-plugin-sdk.js")
                }
                for (file in rawJs) {
                    if (includeFiles.contains(file)) {
                        // Each replace puts the new tag just before </head>, after the tags added
                        // before it. A page with one </head> therefore ends with one tag per
                        // matched file, in manifest order.
                        html = html.replace(
                            "</head>",
                            "<script type=\"text/javascript\" src=\"$file\"></script></head>"
                        )
                    }
                }
                // This builder holds the start of the key script. The block below appends the
                // encoded key and the closing tags, and the whole string then replaces </head>, so
                // the key script comes after the included files.
                var obfuscatedKey = StringBuilder("<script>jwplayer.key='")
                run {
                    try {
                        // The stored value is Base64 text of AES cipher text. The decrypted bytes
                        // become UTF-8 text, and the regex removes trailing NUL padding.
                        val decryptAes = LicenseCipher.decryptAes(Base64.decode(licenseKey, Base64.NO_WRAP))
                        key = if (decryptAes != null) {
                            String(decryptAes, Charsets.UTF_8).replace(Regex("\u0000+$"), "")
                        } else null
                    } catch (e: IllegalArgumentException) {
                        // Bad base64 encoded data
                    }

                    val keyBytes = key!!.toByteArray(Charsets.UTF_8)
                    val endKeyBytes = "48viMBoCGDnap1Qe".toByteArray(Charsets.UTF_8)
                    var result: ByteArray = keyBytes
                    // When the key has no bytes, the block is skipped, result stays the empty key
                    // bytes, and an empty Base64 string is appended.
                    if (keyBytes.isNotEmpty()) {
                        var vector = LicenseCipher.toIntArray(keyBytes)
                        // The constant is turned into the word array used as the round key. It is
                        // indexed by (p and 3) xor shr, which always stays within 0..3.
                        val endKey = LicenseCipher.toIntArray(LicenseCipher.toBytes(endKeyBytes))
                        if (vector.isNotEmpty()) {
                            // Pad to at least two words
                            if (vector.size <= 1) {
                                vector = intArrayOf(vector[0], 0)
                            }
                            // XXTEA-style block encryption of the key words
                            val vectorSize: Int = vector.size
                            var h: Int = vector[vectorSize - 1]
                            var i = 0
                            // The number of rounds shrinks as the vector grows: 2 words give 6 +
                            // 26 = 32 rounds, 4 words give 6 + 13 = 19, and more than 52 words
                            // give 6.
                            var q = 6 + 52 / vectorSize
                            // q-- > 0 tests the old value, so the loop body runs exactly q times.
                            while (q-- > 0) {
                                // i changes by the same constant once per round. Int overflow
                                // wraps around, so the sum stays well defined however many rounds
                                // run.
                                i -= 0x61c88647
                                // These two bits of the running sum, 0..3, choose which round-key
                                // word goes with each position in this round.
                                val shr = (i ushr 2) and 3
                                var p = 0
                                while (p < vectorSize) {
                                    // The modulo wraps the last position back to word 0. h carries
                                    // the word just updated into the next step and starts as the
                                    // last word.
                                    val next = vector[(p + 1) % vectorSize]
                                    h = vector[p] +
                                            ((((h ushr 5) xor (next shl 2))
                                                    + ((next ushr 3) xor (h shl 4)))
                                                    xor ((i xor next) +
                                                    (endKey[(p and 3) xor shr] xor h)))
                                    // Words are updated in place, so later positions in the same
                                    // round, and later rounds, see the new values.
                                    vector[p] = h
                                    p++
                                }
                            }
                        }
                        // The mixed words are turned back into bytes, and these bytes are what
                        // gets Base64-encoded into the key script.
                        result = LicenseCipher.fromIntArray(vector)
                    }
                    // Append key
                    obfuscatedKey.append(Base64.encodeToString(result, Base64.NO_WRAP))
                        .append("';</script></head>")
                }
                // Insert the key script before </head>
                html = html.replace("</head>", obfuscatedKey.toString())
                // Set debug object
                html = html.replace(
                    "</head>", "<script>analyticsValues=" + AppInfoJsonAdapter.appInfoToJson(appHelper.appInfo as AppInfo).toString() + ";</script></head>"
                )
                (appHelper.webView as PlayerWebView).loadDataWithBaseURL("https://intercept.jw/assets/jwplayer/jwplayer_container_debug.html", html, "text/html", "UTF-8", "about:blank")
            }
            1 -> {
                // Turns picture in picture off. It reads view models from the config components by
                // key, stores two of them on the ads tracker, detaches the tracker from play,
                // pause and ad break events, releases the PIP state and then emits warning 309101.
                val controller = (target as PlayerController).adsTracker
                val controls = UiComponent.CENTER_CONTROLS
                // A missing key gives null. A component that is present but of another type throws
                // ClassCastException at the nullable cast.
                controller.playerViewModel = (if (controller.config.components.containsKey(controls)) {
                    controller.config.components[controls]
                } else {
                    null
                }) as CenterControlsViewModel?
                val ads = UiComponent.ADS_CONTROL
                controller.pipController = (if (controller.config.components.containsKey(ads)) {
                    controller.config.components[ads]
                } else {
                    null
                }) as AdsControlViewModel?
                val controlsContainer = UiComponent.PLAYER_CONTROLS_CONTAINER
                val pipContainer = (if (controller.config.components.containsKey(controlsContainer)) {
                    controller.config.components[controlsContainer]
                } else {
                    null
                }) as ControlsContainerViewModel?
                controller.reporter.apply {
                    // The listeners are removed before releasePip and before the warning is
                    // emitted.
                    removeListener(PlaybackEvent.PLAY, controller)
                    removeListener(PlaybackEvent.PAUSE, controller)
                }
                controller.tracker.apply {
                    removeListener(AdEventType.AD_BREAK_START, controller)
                    removeListener(AdEventType.AD_BREAK_END, controller)
                }
                controller.releasePip()
                controller.logger.emitWarning("Error Code: 309101 Picture in picture is not supported", 309101)
            }
            2 -> {
                (target as AdTimeTicker).dispatchTime()
            }
            3 -> {
                with(target as WebCueBridge) {
                    // Each pending cue must be a PlayerHost. Each one gets a BUFFER event through
                    // its ad break handler, carrying an EndEvent that wraps the player of its own
                    // view.
                    pendingCues.forEach {
                        (it as PlayerHost).apply { adBreakHandler.dispatchEvent(PlaybackEvent.BUFFER, EndEvent(playerView.player)) } }
                }
            }
            4 -> {
                with (target as ProviderBridge) {
                    // activeProvider is read again for each listener, so each listener gets the
                    // value current at the time of its call.
                    listeners.forEach { (it as ProviderListener).onProviderReady(activeProvider) }
                }
            }
            6 -> {
                (target as AdUnitsLoader).trigger()
            }
            7 -> {
                with(target as BaseFullpageAd) {
                    // Try to fire only once
                    if (adapterState.completionReported) return
                    // Without a selection state there is nothing to report the completion against.
                    val adResponse = adResponse ?: return
                    // The flag is set only after adResponse is known to be present, so a run
                    // without a response leaves it clear and a later run can still report.
                    adapterState.completionReported = true
                    val eventTracker = adapterState.eventSource.analytics
                    val adUnits = adResponse.adUnit
                    val firstAdapter = adResponse.timeoutMs
                    val selectorId = adResponse.placement
                    // A zero end time means the end was never recorded, so the current time is
                    // stored and used. For example, start 1000 and now 4000 give an elapsed time
                    // of 3000 ms.
                    if (adResponse.showEndTime == 0L) {
                        adResponse.showEndTime = System.currentTimeMillis()
                    }
                    val elapsedTime = adResponse.showEndTime - adResponse.showStartTime
                    AdEventJson.getInstance()
                    val adUnitId = adUnits.id
                    // The position is widened to Long for the event's index argument.
                    val adIndex = adResponse.position.toLong()
                    val adSelectorJson = AdEventJson.buildAdSelectorJson(selectorId)
                    eventTracker.handleEvent(
                        NavidadAdEvent(
                            "ad-completed",
                            "navidad",
                            adUnitId,
                            adProviderId,
                            firstAdapter,
                            adIndex,
                            null,
                            adSelectorJson,
                            elapsedTime,
                            true
                        )
                    )
                }
            }
            8 -> {
                (target as AdDisplayController).trigger()
            }
            9 -> {
                with (target as QuaviVelView) {
                    // ANIMATION_WIN_END is fired only while the state is WinAnimationState, so a
                    // late run after the state has moved on does nothing.
                    if (maskProvider.current is WinAnimationState) {
                        maskProvider.fire(QuaviVelAction.ANIMATION_WIN_END)
                    }
                }
            }
            10 -> {
                val act = (target as SplashActivityBase)
                act.navigateToMain()
            }
            11 -> {
                val preloader = target as WebViewPreloader
                // The preloader is not run inline. It is wrapped with kind 20 and run as the named
                // task "PreloadWebViewFactory" through the local notifications runner.
                ComponentHolder.getLocalNotifications().runTask("PreloadWebViewFactory",
                    SwitchSupplier(preloader, 20)
                )
            }
            12 -> {
                with((target as AnimationCallback).itemView as ProgressPuzzleItemView) {
                    // All of this runs only when the animation background view exists. When it is
                    // null, the presenter never receives PUZZLE_ANIMATION_END and onActivate is
                    // not called.
                    puzzleImageAnimationBackground?.let {
                        it.visibility = View.GONE
                        it.setImageDrawable(null)
                        // The background is hidden and its drawable cleared before the presenter
                        // is told that the animation has ended.
                        presenter.onAction(ProgressPuzzleAction.PUZZLE_ANIMATION_END, status)
                        onActivate()
                    }
                }
            }
            13 -> {
                with(target as PromoState) {
                    var result: JSONObject? = null
                    try {
                        val fetchJson = FetchAdJsonCoroutine()
                        // runBlocking blocks this thread until the fetch returns. A non-String
                        // result throws ClassCastException, which is not caught here, and a null
                        // result leaves result null.
                        val raw = runBlocking(block = DelayedFetchCoroutine(fetchJson)) as String?
                        result = raw?.let { JSONObject(it) }
                    } catch (e: JSONException) {
                    }
                    // Malformed JSON is caught and leaves result null, so nothing is posted. A
                    // parsed object is passed on in a CallbackTask of kind 27 together with this
                    // state.
                    if (result != null) {
                        com.bumptech.glide.f_2.p(CallbackTask(27, this, result))
                    }
                }
            }
            14 -> {
                ((target as s0_2).d as PrecacheManager).applyPrecacheStrategy(true)
            }
            15 -> {
                with(target as NewsGridController) {
                    // While paused nothing is rebound. Otherwise the overlay rebinds its own
                    // current page, and a null overlay is skipped.
                    if (! isPaused) {
                        gridOverlay?.let { it.bindItem(it.currentPage) }
                    }
                }
            }
            16 -> {
                (target as PopupWinView).apply {
                    // The frame takes the natural width of its background drawable. A drawable
                    // with no intrinsic width gives -1, which equals MATCH_PARENT.
                    frame.layoutParams.width = frame.background.intrinsicWidth
                    // requestLayout makes the new width take effect in a layout pass, and the view
                    // is made visible only after that request.
                    frame.requestLayout()
                    visibility = View.VISIBLE
                }
            }
            // A null media player is skipped.
            17 -> {
                (target as RouletteView).mediaPlayer?.start()
            }
            // Case 18 (hiding the roulette wheel through app.roulette.RouletteTask) deleted: only CallbackTask's default branch posted it (reached by no kind anything creates, deleted too), and no file holds RouletteTask.
            19 -> {
                (target as ActivityAdController).trigger()
            }
            20 -> {
                // target must be a StringBuffer, and its contents at the time of the run become
                // the shared info text.
                PopupGlobals.infoText.setText((target as StringBuffer).toString())
            }
            else -> {
            }
        }
    }
}
