/*
 * Each instance casts its target and payload to whatever its kind's branch expects, so it only
 * works when built with the matching argument types. Branches forward UI selections, permission
 * results and purchase events, and build and report an ad impression's revenue. Others apply an
 * animated offset to a graphics layer, route a result state to handlers, run a suspending batch
 * send, build an offline banner view, or schedule a fullscreen close button. Every branch except
 * kind 12 returns Unit.
 */
package app.showcase

import adapter.AdAdapter
import ads.format.AdFormat
import ads.AdEventType
import ads.NavidadBasicEvent
import ads.PricePrecision
import ads.RevenueSource
import ads.RevenueSourcePrecision
import ads.navidad.loaders.AppServices
import app.adconfig.SessionDefaultsHolder
import analytics.AnalyticsEventsBatch
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.activity.AppComponent
import app.billing.ProductDescriptor
import app.billing.ProductDetailsEvent
import app.billing.ProductResult
import app.billing.ProductResultEvent
import app.billing.PurchaseEventListener
import app.billing3.PurchaseImpl
import app.datafragment.BaseDataFragment
import app.datafragment.DataResult
import app.lifecycle.AppStateTracker
import app.lifecycle.RewardResult
import app.listeners.ClickHandler
import app.permission.PermissionCallback
import app.permission.PermissionRequestResult
import app.permission.PermissionState
import app.storage2.ScreenType
import banner.BannerAdapter
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEventsDao
import com.ixtenix.felis.permissions.PermissionRequester
import com.ixtenix.felis.videogallery.jw.domain.MediaResponse
import com.ixtenix.felis.videogallery.jw.ui.screen.showcase.ShowCaseFragment
import com.ixtenix.inventory.navidad.core.events.types.AdInfoEventData
import com.ixtenix.inventory.navidad.o7.config.AdAdapterConfig
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity
import app.fullscreen2.FullscreenAction
import com.ixtenix.inventory.renderer.common.RendererContent
import flow.AdError2
import json.MoshiHolder
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import state.ResultState
import java.util.Locale

// Several one-argument callbacks in one class; kind selects the callback that runs.
class AdEventCallback(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?
) : app.functional.OneArgFunction {

    /**
     * Each branch casts subject, target and payload to its own types, so an argument of the wrong
     * type fails at its cast; any kind not listed below, including 5 to 7, falls to the else
     * branch.
     */
    override fun invoke(subject: Any?): Any? {
        when (kind) {
            1 -> {
                val mediaId = subject as String
                val fragment = target as ShowCaseFragment
                val playlist = payload as MediaResponse
                (fragment.getComponent() as AppComponent).videoGalleryTracker
                    .onVideoSelected(playlist.feedId, ScreenType.Playlist)
                // The selection is tracked with the playlist's feedId and the Playlist screen type
                // before the player opens for mediaId.
                fragment.openPlayer(mediaId)
                return Unit
            }
            2 -> {
                val callback = subject as PermissionCallback
                val request = target as PermissionRequester.PermissionRequest
                // Sends the request's permission with the state taken from payload; the third
                // argument is always true in this branch.
                callback.notifyListeners(PermissionRequestResult(request.permission, payload as PermissionState, true))
                return Unit
            }
            3 -> {
                val listener = subject as PurchaseEventListener
                listener.onPurchaseEvent(ProductResultEvent(target as ProductDescriptor, payload as ProductResult))
                return Unit
            }
            // Kinds 3 and 4 differ only in the event they build: a result for a product
            // descriptor, or product details paired with a purchase.
            4 -> {
                val listener = subject as PurchaseEventListener
                listener.onPurchaseEvent(ProductDetailsEvent(target as InAppProductDetails, payload as PurchaseImpl))
                return Unit
            }
            8 -> {
                // Reports an ad impression's revenue. The price comes from the winning bid, then
                // from partner adParams, then from the configured expected CPM; an event is sent
                // only when a selection exists and a price was found.
                val adParams = subject as Map<String, Any?>?
                val adAdapter = target as AdAdapter
                val appServices = payload as AppServices
                var event: NavidadBasicEvent? = null
                // Without a selection state the event stays null, so nothing is reported.
                val selection = adAdapter.selectionState
                if (selection != null) {
                    val bidExtras = selection.winner()?.extras
                    val adProviderId = adAdapter.adProviderId
                    val adUnit = selection.adUnit
                    val price: String?
                    val revenuePartner: String?
                    val precision: PricePrecision
                    val revenueSource: RevenueSource
                    // The winner's extras are used when they are non-empty and their adProvider is
                    // not the one excluded value; empty or excluded extras drop through to
                    // adParams.
                    if (bidExtras != null && bidExtras.isNotEmpty() && bidExtras["adProvider"] != "Amazon") {
                        // Extras are read again from selectionState, and the estimated branch
                        // below runs only if this second read is null.
                        val extras = adAdapter.selectionState?.winner()?.extras
                        if (extras != null) {
                            // Divides the bid by 1000 and prints ten decimals with the English
                            // locale so the separator is a dot; winningBid "1500" gives
                            // "1.5000000000", while a missing or unparsable bid leaves price null
                            // and no event is sent.
                            price = (extras["winningBid"] as String?)?.toDoubleOrNull()?.let {
                                "%.10f".format(Locale.ENGLISH, it / 1000)
                            }
                            revenuePartner = extras["revenuePartner"] as String?
                            precision = PricePrecision.PRECISE
                            revenueSource = RevenueSource.O7HB
                        } else {
                            price = adAdapter.score?.toString()
                            precision = PricePrecision.ESTIMATED
                            revenueSource = RevenueSource.O7RANKS
                            revenuePartner = adProviderId
                        }
                    } else if (adParams != null && adParams["price"] != null) {
                        price = adParams["price"]?.toString()
                        revenuePartner = adParams["revenuePartner"]?.toString()
                        precision = PricePrecision.fromValue(adParams["pricePrecision"]?.toString())
                        revenueSource = RevenueSource.PARTNER
                    } else {
                        val inventoryConfig = (appServices.persistence as SessionDefaultsHolder).getInventoryConfig()
                        // Looks up the adapter config first in the selector, then in its blocks
                        val adapterConfig: AdAdapterConfig? = if (inventoryConfig != null) {
                            // Only the ad unit's first selector config is consulted; a non-empty
                            // adapter list there means the blocks are never searched, even when no
                            // entry matches adProviderId.
                            val selectorConfig = inventoryConfig.findAdUnit(adUnit)?.adSelectorConfigs?.values?.firstOrNull()
                            if (selectorConfig != null) {
                                if (selectorConfig.adAdapterConfig.isNotEmpty()) {
                                    selectorConfig.adAdapterConfig.firstOrNull { it.acAdProviderId == adProviderId }
                                } else {
                                    selectorConfig.blockConfiguration?.blockConfigurationItem?.firstNotNullOfOrNull { item ->
                                        item.adAdapterConfig.firstOrNull { it.acAdProviderId == adProviderId }
                                    }
                                }
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                        // Uses the same scaling as the bid, so expectedCPM 3 becomes
                        // "0.0030000000"; a missing config leaves price null. The revenue partner
                        // here is the adapter's network name, not its provider id.
                        price = adapterConfig?.expectedCPM?.let {
                            "%.10f".format(Locale.ENGLISH, it.toDouble() / 1000)
                        }
                        precision = PricePrecision.ESTIMATED
                        revenueSource = RevenueSource.O7RANKS
                        revenuePartner = adAdapter.adNetworkName
                    }
                    // Takes the first entry that matches both precision and source.
                    // PARTNER_UNKNOWN covers pairs with no entry, and its source and code then go
                    // into the event in place of the ones chosen above.
                    val sourcePrecision = RevenueSourcePrecision.entries
                        .filter { it.precision == precision }
                        .firstOrNull { it.revenueSource == revenueSource }
                        ?: RevenueSourcePrecision.PARTNER_UNKNOWN
                    if (price != null) {
                        val elapsedTime = selection.timeoutMs
                        val adSelectorId = selection.selectorId
                        // Currency defaults to USD when adParams is null or has no priceCurrency;
                        // a non-numeric sequence becomes null.
                        val currency = adParams?.get("priceCurrency")?.toString() ?: "USD"
                        val lifetimeRevenue = adParams?.get("lifetimeRevenue")?.toString()
                        val sequence = adParams?.get("sequence")?.toString()?.toIntOrNull()
                        val eventData = AdInfoEventData(
                            adSelectorId,
                            selection.timestamp,
                            revenuePartner,
                            sourcePrecision.revenueSource,
                            sourcePrecision,
                            currency,
                            precision,
                            price,
                            AdEventType.IMPRESSION_EVENT,
                            lifetimeRevenue,
                            sequence
                        )
                        // The full event data is serialized to JSON with Moshi and carried inside
                        // the basic event, next to the price and the precision code.
                        val json = MoshiHolder.getInstance().moshi.adapter(AdInfoEventData::class.java).toJson(eventData)
                        // The event's timing is the selection's timeoutMs, and the last flag is
                        // true only for banner, interstitial, rewarded and auto-news ad units.
                        event = NavidadBasicEvent(
                            "ad-info",
                            "navidad-info",
                            adUnit.id,
                            adProviderId,
                            elapsedTime,
                            sourcePrecision.code,
                            price,
                            json,
                            0L,
                            adUnit.type.isAnyOf(AdFormat.BANNER, AdFormat.INTERSTITIAL, AdFormat.REWARDED, AdFormat.AUTO_NEWS)
                        )
                    } else {
                        event = null
                    }
                }
                if (event != null) {
                    appServices.analytics.handleEvent(event)
                }
                return Unit
            }
            9 -> {
                (target as AppStateTracker).onStateChanged(RewardResult.REWARDED_CLOSED)
                return Unit
            }
            10 -> {
                val scope = subject as GraphicsLayerScope
                val orientation = target as Orientation
                val offset = payload as Animatable<Float, *>
                // Applies the animated value on the axis given by the orientation: vertical moves
                // along Y, and any other orientation moves along X.
                if (orientation == Orientation.Vertical) {
                    scope.translationY = offset.value
                } else {
                    scope.translationX = offset.value
                }
                return Unit
            }
            11 -> {
                val state = subject as ResultState
                // Idle and Loading are ignored. Success always calls the target handler, while
                // Failure calls the payload handler only when one was supplied.
                when (state) {
                    is ResultState.Idle -> Unit
                    is ResultState.Success -> (target as (ResultState.Success) -> Unit).invoke(state)
                    is ResultState.Failure -> (payload as ((ResultState.Failure) -> Unit)?)?.invoke(state)
                    is ResultState.Loading -> Unit
                }
                return Unit
            }
            12 -> {
                val continuation = subject as Continuation<Any?>
                val dao = target as O7AnalyticsEventsDao
                val batch = payload as AnalyticsEventsBatch
                // Runs the batch send as a suspend body on the caller's continuation. The return
                // value is either the send's result or the suspension marker, in which case the
                // continuation resumes later.
                val send: suspend () -> Any? = { dao.sendEventsBatch(batch) }
                return send.startCoroutineUninterceptedOrReturn(continuation)
            }
            13 -> {
                val bitmap = subject as Bitmap?
                val bannerAdapter = target as BannerAdapter
                // A null bitmap reports an AdError2 through the adapter and builds no view.
                if (bitmap == null) {
                    bannerAdapter.dispatchCallback(AdError2(9, "Provided offline Banner Bitmap is null"))
                } else {
                    val context: Context = payload as Activity
                    val bannerView = ImageView(context)
                    // The view is attached to the adapter before it is configured, and
                    // unlockAdState runs only after the image is set.
                    bannerAdapter.bannerView = bannerView
                    bannerView.scaleType = ImageView.ScaleType.CENTER_CROP
                    val density = context.resources.displayMetrics.density
                    // The size is 320 by 50 density-independent pixels; at density 2.0 that is 640
                    // by 100 pixels, truncated by toInt.
                    bannerView.layoutParams = RelativeLayout.LayoutParams(
                        (320.0f * density).toInt(),
                        (density * 50.0f).toInt()
                    )
                    bannerView.setOnClickListener(ClickHandler(bannerAdapter, 21))
                    bannerView.setImageBitmap(bitmap)
                    bannerView.invalidate()
                    bannerAdapter.unlockAdState()
                }
                return Unit
            }
            else -> {
                // A null showCloseButtonAfter schedules nothing; otherwise the delay is handed to
                // a FullscreenAction built with the renderer activity.
                val delay = (target as RendererContent).settings.showCloseButtonAfter
                if (delay != null) {
                    FullscreenAction(payload as FullscreenRendererActivity, 0).invoke(delay)
                }
                return Unit
            }
        }
    }
}
