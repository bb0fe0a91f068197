/*
 * Turns a parsed VAST document into the one media config the video ad controller plays, or reports
 * failure through the controller's result receiver. Every media file of every linear creative
 * becomes a candidate. Playable candidates are grouped by shape, and the one nearest the screen
 * side that matches the device orientation is chosen. Companion ads are picked the same way to
 * build end-card HTML on owner.endCardData. The chosen file is then cached in the background and
 * the config is stored as owner.creative with a tracker; if nothing usable remains, result code 1
 * is sent.
 */
package ads.video.renderer

import ads.config3.Orientation2
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.bridge.MultiAdapter
import endcard.EndCardData
import app.functional.IntComparator
import app.init.FunctionRouter
import app.misc.PlayerEvent
import app.overlay.CacheVideoCoroutine
import app.overlay.VideoCallbackAdapter
import app.xml.VastDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import vast.media.AspectSlot
import vast.media.VastMediaConfig

class VastResultMapper(
    private val kind: Int,
    private val owner: VideoAdController
) : (Any?) -> Unit {

    /**
     * Kind 0 expects a parsed VastDocument; every other kind casts the argument to String and
     * takes the failure path, so an argument of the wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        if (kind != 0) {
            onFailure(p1 as String)
            return
        }
        val vastDocument = p1 as VastDocument

        val adSlot = owner.aspectSlot
        val inLines = vastDocument.ads.mapNotNull { it . inline }

        val vastMediaConfigs = mutableListOf<VastMediaConfig>()
        inLines.forEach { inLine ->
            // Getting all the error trackers
            val errorTrackers = vastDocument.adExtras + inLine.errors

            // Getting all the linears
            val linears = inLine.creatives.mapNotNull { it.linear }

            linears.flatMap {
                // Each media file becomes its own config carrying the inline's shared impressions,
                // error trackers and extensions plus that linear's icon, click and tracking data,
                // so one inline with two linears of three files yields six candidates.
                it.mediaFiles.mapNotNull { mediaFile ->
                    try {
                        VastMediaConfig(
                            errorTrackers,
                            inLine.impressions.toMutableList(),
                            it.icon,
                            mediaFile,
                            it.clickThrough,
                            it.clickTrackings,
                            it.trackers,
                            inLine.extensions,
                            vastDocument.version.toDouble()
                        )
                    } catch (e: NumberFormatException) {
                        null
                    }
                }
            }.let { vastMediaConfigs.addAll(it) }
        }

        vastMediaConfigs.run {
            if (this.isNotEmpty()) {
                val LANDSCAPE = Orientation2.LANDSCAPE
                val PORTRAIT = Orientation2.PORTRAIT
                val screenWidth = adSlot.screenWidth
                val screenHeight = adSlot.screenHeight

                adSlot.orientation.let { deviceOrientation ->
                    when {
                        // The list is non-empty here, so this is the single-candidate case: that
                        // candidate is used only if playable, otherwise the result is null.
                        this.size < 2 ->
                            this.firstOrNull()?.takeIf { AspectSlot.isPlayableMedia(it) }
                        else -> {
                            val conditions  = this
                                .filter { AspectSlot.isPlayableMedia(it) }
                                .sortedWith(IntComparator(3))
                                .groupBy {
                                    // Equal width and height counts as portrait: 1280x720 is
                                    // landscape, 720x720 is portrait.
                                    when {
                                        (it . width) > (it . height) -> LANDSCAPE
                                        else -> PORTRAIT
                                    }
                                }

                            // A landscape device compares the landscape group against screen
                            // width, and any other orientation compares the portrait group against
                            // screen height. If that group is absent or nothing is found, the
                            // first candidate after sorting is used, so a portrait device still
                            // plays a landscape-only ad.
                            when (deviceOrientation) {
                                LANDSCAPE -> AspectSlot.findNearest (

                                    conditions[LANDSCAPE],
                                    screenWidth,
                                    FunctionRouter(6)

                                ) ?: conditions.values.flatten().firstOrNull()

                                else -> AspectSlot.findNearest(

                                    conditions[PORTRAIT],
                                    screenHeight,
                                    FunctionRouter(7)

                                ) ?: conditions.values.flatten().firstOrNull()
                            }
                        }
                    }
                }
            } else
                null
        }
            ?.apply {
                // Parsing all the companion ads available from all the ad pods
                val screenWidth = adSlot.screenWidth
                val screenHeight = adSlot.screenHeight
                val deviceOrientation = adSlot.orientation

                // Companions are gathered from every ad's creatives, not only the ad whose media
                // was chosen, and picked by the same single-or-nearest rules, requiring content
                // instead of playability.
                vastDocument.ads.map {
                    it . inline . creatives . flatMap {
                        it.companions
                    }
                }.flatten().let {
                    if (it.isNotEmpty())
                        when {
                            it.size < 2 ->
                                it.firstOrNull {
                                    AspectSlot.hasContent(it)
                                }

                            else -> {
                                val companionAds = it
                                    .filter { AspectSlot.hasContent(it) }
                                    .sortedWith(IntComparator(2))
                                    .groupBy {
                                        when {
                                            (it.parseWidth()) > (it.parseHeight()) -> Orientation2.LANDSCAPE
                                            else -> Orientation2.PORTRAIT
                                        }
                                    }

                                when (deviceOrientation) {
                                    Orientation2.LANDSCAPE -> AspectSlot.findNearest(
                                        companionAds[Orientation2.LANDSCAPE],
                                        screenWidth,
                                        FunctionRouter(4)
                                    ) ?: companionAds.values.flatten().firstOrNull()

                                    else -> AspectSlot.findNearest(
                                        companionAds[Orientation2.PORTRAIT],
                                        screenHeight,
                                        FunctionRouter(5)
                                    ) ?: companionAds.values.flatten().firstOrNull()
                                }
                            }
                        }
                    else
                        null
                }?.run {
                    // The pick is stored on the chosen config; when nothing qualifies, companion
                    // is left as it was.
                    this@apply.companion = this
                }
            }?.let {

                it.companion?.let { companionAd ->
                    owner.endCardData.run {
                        if (companionAd.staticResource != null) {
                            // For a static image the end card is an img tag with the HTML-encoded
                            // resource URL; a non-empty click-through adds a quoted window.open
                            // call, otherwise an empty script is passed.
                            html = companionAd.companionClickThrough?.takeIf {
                                it . isNotEmpty()
                            }?.run {
                                "window.open(${JSONObject.quote(companionAd.companionClickThrough)}, \"_blank\");"
                            }.let {
                                EndCardData.buildHtml("<img src=\"${TextUtils.htmlEncode(companionAd.staticResource.toString())}\"/>", it ?: "")
                            }
                        }

                        // This branch runs after the static one, so a companion with both
                        // resources ends up with the HTML version.
                        if (companionAd.htmlResource != null) {
                            html = with(companionAd) {

                                val hasClickThrough = companionClickThrough?.isNotEmpty() == true

                                val hasHtml = htmlResource?.contains("<html") == true
                                val hasHref = htmlResource?.contains("href") == true
                                val hasWindowOpen = htmlResource?.contains("window.open") == true

                                // The click-through is injected only when the markup has no html
                                // tag, href or window.open of its own: a bare div fragment gets
                                // wrapped, while markup containing an href is used as is.
                                if (hasClickThrough && !hasHtml && !hasHref && !hasWindowOpen) {
                                    EndCardData.buildHtml(
                                        htmlResource ?: "",
                                        "window.open(${JSONObject.quote(companionClickThrough)}, \"_blank\");"
                                    )
                                } else
                                    htmlResource
                            }
                        }
                    }
                }

                // Caching starts only when the chosen file has text. The caching event fires
                // first, and the load runs on the IO dispatcher in the loader's scope, so invoke
                // returns before caching finishes and the outcome arrives through the two callback
                // adapters.
                it.mediaFile?.text?.let {
                    owner.onPlayerEvent(PlayerEvent.VIDEO_CACHING_STARTED)
                    with(owner.rendererView) {
                        val mediaSourceUri = Uri.parse(it)
                        val onVideoCacheFinish = VideoCallbackAdapter(this, 0)
                        val onVideoCacheError = VideoCallbackAdapter(this, 1)
                        val loader = cacheLoader
                        // Caches the media file in the background
                        loader.scope.launch(Dispatchers.IO) {
                            CacheVideoCoroutine(mediaSourceUri, loader, onVideoCacheFinish, onVideoCacheError).run()
                        }
                    }
                }

                // Both fields are set whether or not caching was started.
                owner.tracker = MultiAdapter(it, 10)
                owner.creative = it
            } ?: Bundle().run {
                com.bumptech.glide.e.m(
                    this,
                    null,
                    "Appropriate media config not found"
                )
                owner.rendererResultReceiver.send(
                    1,
                    this
                )
            }
    }

    /**
     * Reports a parse failure with the same result code 1 as the not-found case; only the text
     * handed over with the bundle differs.
     */
    private fun onFailure(message: String) {
        Bundle().run {
            com.bumptech.glide.e.m(
                this, null, "Unknown error occurred while parsing vast xml content"
            )
            owner.rendererResultReceiver.send(
                1,
                this
            )
        }
    }
}
