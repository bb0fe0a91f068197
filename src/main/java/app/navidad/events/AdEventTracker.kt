/*
 * Turns an ad adapter's load lifecycle into analytics events sent through appServices.analytics:
 * requested, loaded, load-failed and filtered, for both the regular and the header-bidding (hb)
 * loader. Each report method reads the adapter's current SelectionState2 from adResponse, returns
 * without an event when it is null, and otherwise builds a NavidadAdEvent with a JSON payload. The
 * loaded and load-failed reports are guarded by flags on this tracker, and the hb variants share
 * those flags with the regular ones, so only one loaded and one failed event goes out until the
 * flags are cleared. The flags are plain fields that delegated properties also expose under other
 * names, so a write through either name changes the same value. Creative and campaign ids come
 * from extractBidId, which reads the first bid of the first inventory request and falls back to an
 * RTB winner.
 */
package app.navidad.events

import ad.adapter.callback.AbstractAdAdapter
import ad.adapter.callback.AdAdapterCallbackDispatcherParams
import ad.adapter.callback.AdEventListener
import ad.adapter.callback.AdInfo
import ad.bid.InventoryRequest
import ad.selection.SelectionState2
import adapterfilter.AdapterFilter
import ads.NavidadAdEvent
import ads.EnumLookup
import ads.bidding.AdUnitHolder
import ads.navidad.loaders.AppServices
import ads.rtb.RtbWinnerProvider
import ads.telemetry.AdEventJson
import adunit.AdRequest
import com.google.common.primitives.a_2
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody
import com.ixtenix.inventory.navidad.core.common.AdapterFilters
import flow.AdError2
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.locks.ReentrantLock

/**
 * Holds the per-load report flags and the listener and holder tied to one adapter, and sends its
 * events through the given appServices.
 */
public class AdEventTracker(
    @JvmField val appServices: AppServices
) {

    /** The services the events go out through, under AdEventTask's name. */
    @JvmField
    val eventSource: AppServices = appServices

    /**
     * Listener storage; controller reads and writes this same field, so setting either name
     * replaces the other.
     */
    @JvmField
    var adLoader: AdEventListener? = null

    /** The listener under the name the interstitial's show step sets it. */
    var controller: AdEventListener?
        get() = adLoader
        set(value) {
            adLoader = value
        }

    @JvmField
    var adUnitHolder: AdUnitHolder? = null

    /**
     * Also returned by stateLock, so code locking through either name uses this one lock.
     */
    @JvmField
    val lock: ReentrantLock = ReentrantLock()
    @JvmField
    var requestSent = false
    @JvmField
    var closed = false
    @JvmField
    var initialized = false
    /**
     * Set by reportAdLoaded and by reportHbLoaderLoaded; once either has run, both return early
     * until the flag is cleared.
     */
    @JvmField
    var adLoadedReported = false
    /**
     * Set by reportAdLoadFailed and by reportHbLoaderLoadFailed; once either has run, both return
     * early until the flag is cleared.
     */
    @JvmField
    var loadFailedReported = false
    @JvmField
    var hbLoadedReported = false
    @JvmField
    var filterReported = false
    @JvmField
    var hbRequestReported = false
    @JvmField
    var hbFilterReported = false

    /** Whether the ad-completed event was sent; a fullpage ad reports its completion once. */
    var completionReported = false

    // The adapter's view of these flags (AbstractAdAdapter resets them with each load and hands the
    // shown, shown-callback, clicked and dismissed ones to the debug filter mode as AdEventTask does).
    val stateLock: ReentrantLock get() = lock
    /**
     * Each alias forwards get and set to the field named after 'by'; for example, setting
     * closeReported to true makes closed true, and hasTrackedRootKey reads adLoadedReported.
     */
    var hasSessionInitializationFlag: Boolean by this::hbLoadedReported
    var propertiesCopied: Boolean by this::requestSent
    var hasTrackedStateVariable: Boolean by this::initialized
    var markerMatched: Boolean by this::hbRequestReported
    var closeReported: Boolean by this::closed
    var hasTrackedRootKey: Boolean by this::adLoadedReported
    @JvmField
    var displayReported = false
    @JvmField
    var clickReported = false
    /** The load that waits on this adapter's result, under the adapter's name. */
    var providerState: AdUnitHolder? by this::adUnitHolder
    @JvmField
    var adData: Any? = null

    // The adapter's dispatcher calls (AbstractAdAdapter.dispatcher): each reports its step.
    fun onProcess(adAdapter: AdInfo?, params: AdAdapterCallbackDispatcherParams?) = reportAdRequested(adAdapter, params)

    fun onLoaded(adAdapter: AdInfo?, params: AdAdapterCallbackDispatcherParams) = reportAdLoaded(adAdapter, params)

    fun onLoadFailed(adAdapter: AdInfo?, error: AdError2, params: AdAdapterCallbackDispatcherParams?) =
        reportAdLoadFailed(adAdapter, error, params)

    fun onLoadFiltered(adAdapter: AdInfo?, filter: AdapterFilter?) = reportAdRequestFiltered(adAdapter, filter)

    fun onHbProcess(adAdapter: AdInfo?) = reportHbLoaderRequested(adAdapter)

    /**
     * hbData is passed on to reportHbLoaderLoaded, which nests its entries under the "hb" key of
     * the payload.
     */
    fun onHbLoaded(adAdapter: AdInfo?, hbData: Map<*, *>) = reportHbLoaderLoaded(adAdapter, hbData)

    fun onHbLoadFailed(adAdapter: AdInfo?, error: AdError2) = reportHbLoaderLoadFailed(adAdapter, error)

    fun onHbLoadFiltered(adAdapter: AdInfo?, filter: AdapterFilter?) = reportHbLoaderRequestFiltered(adAdapter, filter)

    /**
     * Not guarded by any flag, so every call with a non-null adResponse sends one "ad-requested"
     * event.
     */
    fun reportAdRequested(
        adAdapter: AdInfo?,
        adapterCallbackDispatcherParams: AdAdapterCallbackDispatcherParams?
    ) {
        // The !! throws on a null adapter before adResponse is looked at.
        val adProviderId = adAdapter!!.adProviderId

        // The cast requires an AbstractAdAdapter; a null response ends the report with no event.
        val selectionState2 =
            (adAdapter as AbstractAdAdapter?)!!.adResponse
                ?: return


        val requestedAt =
            selectionState2.processedAt

        // Both ids come from the same first bid, one with creative = true and one with false;
        // either is null when no bid carries it.
        val bidId = extractBidId(true, adAdapter)

        val campaignId = extractBidId(false, adAdapter)

        appServices.analytics.handleEvent(
            NavidadAdEvent(
                "ad-requested",
                "navidad",
                selectionState2.adUnit.id,
                adProviderId,
                selectionState2.timeoutMs,
                selectionState2.position.toLong(),
                null,
                AdEventJson.buildStatsJson(
                    selectionState2.placement,
                    selectionState2.timestamp,
                    if (adapterCallbackDispatcherParams != null) if (adapterCallbackDispatcherParams.revenuePartner != null) adapterCallbackDispatcherParams.revenuePartner
                            .isNotEmpty() else null else null,
                    if (adapterCallbackDispatcherParams != null)
                        adapterCallbackDispatcherParams.revenuePartner
                    else null,
                    if (adapterCallbackDispatcherParams != null)
                        adapterCallbackDispatcherParams.kvtT
                    else null,
                    bidId,
                    campaignId,
                    if (adapterCallbackDispatcherParams != null)
                        adapterCallbackDispatcherParams.score
                    else null,
                    if (adapterCallbackDispatcherParams != null)
                        adapterCallbackDispatcherParams.adjustedScoreFactor
                    else null
                ),
                null,
                true
            )
        )
    }

    /**
     * Sends "ad-loaded" at most once per flag state; its payload keys are added only for values
     * that are present.
     */
    fun reportAdLoaded(adAdapter: AdInfo?, adAnAdapterCallbackDispatcherParams: AdAdapterCallbackDispatcherParams) {

        val adProviderId = adAdapter!!.adProviderId

        val selectionState2 = (adAdapter as AbstractAdAdapter?)!!.adResponse
            ?: return

        // The flag is checked after the response check, so a call with no response does not use up
        // the one allowed report.
        if (adLoadedReported) return

        EnumLookup.fromValue(adAnAdapterCallbackDispatcherParams.revenuePrecision ?: "")

        val adSelectorId = selectionState2.placement

        // The flag is set before the payload is built, so a later exception still leaves this
        // report marked as sent.
        adLoadedReported = true

        // The elapsed time is requestedAt minus processedAt; for example 1500 and 1200 give 300.
        val elapsedTimeMillis =
            selectionState2.requestedAt - selectionState2.processedAt

        val requestId =
            selectionState2.timestamp

        val highKvtThreshold: Double? =
            adAnAdapterCallbackDispatcherParams.kvtT

        val position = selectionState2.position.toLong()

        val adSelectorScore: Double? =
            adAnAdapterCallbackDispatcherParams.score

        val creativeType = adAnAdapterCallbackDispatcherParams.creativeType

        // The callback params take precedence; the parameters map is read only when params have no
        // partner, and the 'as String?' cast throws if the map holds a non-String value.
        val revenuePartner = adAnAdapterCallbackDispatcherParams.revenuePartner
            ?: selectionState2.parameters?.get("revenuePartner") as String?

        val creativeId = selectionState2.parameters?.get("creativeId") as String?
        val campaignId = selectionState2.parameters?.get("campaignId") as String?

        AdEventJson.getInstance()

        // A JSONException stops adding keys, but the event is still sent with the keys added so
        // far.
        val json = JSONObject()
        try {
            json.put("adSelectorId", adSelectorId)
            json.put("requestId", requestId)
            if (revenuePartner != null) {
                json.put("revenuePartner", revenuePartner)
            }
            if (highKvtThreshold != null) {
                // Going through BigDecimal of the string keeps a plain decimal form; 1.0E-5
                // becomes "0.000010" instead of scientific notation.
                json.put("highKvtThreshold", BigDecimal(highKvtThreshold.toString()).toPlainString())
            }
            if (creativeId != null) {
                json.put("creativeId", creativeId)
            }
            if (campaignId != null) {
                json.put("campaignId", campaignId)
            }
            // A zero or missing score leaves the "s" key out of the payload.
            if (adSelectorScore != null && adSelectorScore != 0.0) {
                val formattedScore = if (adSelectorScore == 0.0) {
                    "0.0"
                } else {
                    // English symbols force a dot separator whatever the device locale, and
                    // "#.####" keeps at most four decimals and drops trailing zeros, so 1.23456
                    // becomes "1.2346" and 3.10 becomes "3.1".
                    val format = DecimalFormat("#.####", DecimalFormatSymbols(Locale.ENGLISH))
                    format.roundingMode = RoundingMode.HALF_DOWN
                    format.format(adSelectorScore)
                }
                json.put("s", formattedScore)
            }
            if (creativeType != null) {
                json.put("crT", creativeType)
            }
        } catch (e: JSONException) {
            // whatever was added before the failure is still reported
        }

        // The elapsed time computed above is passed, unlike the requested event, which passes null
        // here.
        appServices.analytics.handleEvent(
            NavidadAdEvent(
                "ad-loaded",
                "navidad",
                selectionState2.adUnit.id,
                adProviderId,
                selectionState2.timeoutMs,
                position,
                null,
                json.toString(),
                elapsedTimeMillis,
                true,

                )
        )
    }

    /**
     * Sends "ad-load-failed" at most once per flag state; the error's message, network name and
     * reason go into the payload.
     */
    fun reportAdLoadFailed(adAdapter: AdInfo?, error: AdError2, adAdapterCallbackDispatcherParams: AdAdapterCallbackDispatcherParams?) {

        val adProviderId = adAdapter!!.adProviderId

        val selectionState2 = (adAdapter as AbstractAdAdapter?)!!.adResponse
            ?: return

        // The check comes after the response check, so a call with no response leaves the flag
        // unset for a later call.
        if (loadFailedReported) return

        loadFailedReported = true

        // Unlike the loaded report, partner, creative and campaign ids come only from the
        // parameters map, and only kvtT and creativeType are taken from the callback params.
        appServices.analytics.handleEvent(
            NavidadAdEvent(
                "ad-load-failed",
                "navidad",
                selectionState2.adUnit.id,
                adProviderId,
                selectionState2.timeoutMs,
                selectionState2.position.toLong(),
                a_2.b(error.code),
                AdEventJson.buildImpressionJson(
                    selectionState2.placement,
                    selectionState2.timestamp,
                    error.message,
                    error.networkName,
                    error.reason,
                    if (adAdapterCallbackDispatcherParams != null)
                        adAdapterCallbackDispatcherParams.kvtT
                    else null,
                    selectionState2.parameters?.get("revenuePartner") as String?,
                    selectionState2.parameters?.get("creativeId") as String?,
                    selectionState2.parameters?.get("campaignId") as String?,
                    if (adAdapterCallbackDispatcherParams != null) {
                        adAdapterCallbackDispatcherParams.creativeType
                    } else null


                ),
                selectionState2.requestedAt - selectionState2.processedAt,
                true

            )
        )
    }

    /**
     * Sends a debug-channel "ad-request-filtered" event unless one of three early returns applies.
     */
    fun reportAdRequestFiltered(adAdapter: AdInfo?, filter: AdapterFilter?) {

        val selectionState2 =
            (adAdapter as AbstractAdAdapter?)!!.adResponse
                ?: return

        // The !! throws on a null filter; a repeated no-connection filter returns here, while the
        // first one swaps adResponse and goes on to be reported.
        if (handleNoConnection(filter!!.reason, selectionState2, adAdapter))
            return

        // A storage filter on an enabled adapter is not reported.
        if (adAdapter.isEnabled && "already-in-storage" == filter.reason)
            return

        // Filters of the hb data type are not reported here.
        if (filter.filterType == AdapterFilters.HB_DATA_FILTER)
            return

        // This event is built from the local selectionState2 read before handleNoConnection, so a
        // swapped response does not change it. A negative position such as -1 is sent as null.
        appServices.analytics.handleEvent(
            NavidadAdEvent(
                "ad-request-filtered",
                "navidad-debug",
                selectionState2.adUnit.id,
                adAdapter.adProviderId,

                selectionState2.timeoutMs,
                if (selectionState2.position >= 0) selectionState2.position.toLong() else null,
                filter.reason,

                AdEventJson.buildStatsJson(
                    selectionState2.placement,
                    selectionState2.timestamp,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null

                ),
                null,
                true
            )
        )
    }

    /**
     * Like reportAdRequested, this has no flag guard and sends each time, on the "navidad-hb"
     * channel with an empty stats payload.
     */
    fun reportHbLoaderRequested(adAdapter: AdInfo?) {

        val adProviderId = adAdapter!!.adProviderId

        val selectionState2 =
            (adAdapter as AbstractAdAdapter?)!!.adResponse
                ?: return

        appServices.analytics.handleEvent(
            NavidadAdEvent(
                "hb-loader-requested",
                "navidad-hb",
                selectionState2.adUnit.id,
                adProviderId,
                selectionState2.timeoutMs,
                selectionState2.position.toLong(),
                null,
                AdEventJson.buildStatsJson(
                    selectionState2.placement,
                    selectionState2.timestamp,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null

                ),
                null,
                true
            )
        )
    }

    /**
     * Shares adLoadedReported with reportAdLoaded, so a regular loaded event suppresses this one
     * and the reverse.
     */
    fun reportHbLoaderLoaded(adAdapter: AdInfo?, hbData: Map<*, *>) {

        val adProviderId = adAdapter!!.adProviderId

        val selectionState2 =
            (adAdapter as AbstractAdAdapter?)!!.adResponse
                ?: return

        if (adLoadedReported) return

        adLoadedReported = true


        val bidId = extractBidId(true, adAdapter)

        val campaignId = extractBidId(false, adAdapter)


        val elapsedTimeMillis = selectionState2.requestedAt - selectionState2.processedAt

        AdEventJson.getInstance()

        val json = JSONObject()
        try {
            // The map entries are copied into a nested object; bid ids found by extractBidId
            // overwrite any "creativeId" or "campaignId" keys that came in hbData.
            val hbJson = JSONObject(hbData)
            if (bidId != null) {
                hbJson.put("creativeId", bidId)
            }
            if (campaignId != null) {
                hbJson.put("campaignId", campaignId)
            }
            // The hb data is nested under "hb", while the selector and request ids sit at the top
            // level of the payload.
            json.put("hb", hbJson)
            json.put("adSelectorId", selectionState2.placement)
            json.put("requestId", selectionState2.timestamp)
        } catch (e: JSONException) {
            // whatever was added before the failure is still reported
        }

        appServices.analytics.handleEvent(
            NavidadAdEvent(
                "hb-loader-loaded",
                "navidad-hb",
                selectionState2.adUnit.id,
                adProviderId,
                selectionState2.timeoutMs,
                selectionState2.position.toLong(),
                null,
                json.toString(),
                elapsedTimeMillis,
                true

            )
        )
    }

    /**
     * Shares loadFailedReported with reportAdLoadFailed, so only the first failure of either kind
     * is sent.
     */
    fun reportHbLoaderLoadFailed(adAdapter: AdInfo?, error: AdError2) {

        val adProviderId = adAdapter!!.adProviderId

        val selectionState2 =
            (adAdapter as AbstractAdAdapter?)!!.adResponse
                ?: return

        if (loadFailedReported) return

        loadFailedReported = true

        // All optional payload fields after the error's reason are passed as null, so only the
        // error and the placement and timestamp are sent.
        appServices.analytics.handleEvent(
            NavidadAdEvent(
                "hb-loader-load-failed",
                "navidad-hb",
                selectionState2.adUnit.id,
                adProviderId,
                selectionState2.timeoutMs,
                selectionState2.position.toLong(),
                a_2.b(error.code),
                AdEventJson.buildImpressionJson(
                    selectionState2.placement,
                    selectionState2.timestamp,
                    error.message,
                    error.networkName,
                    error.reason,
                    null,
                    null,
                    null,
                    null,
                    null
                ),
                selectionState2.requestedAt - selectionState2.processedAt,
                true

            )
        )
    }

    /**
     * Unlike reportAdRequestFiltered, this does not skip storage or hb data filters; only the
     * no-connection rule can drop the event.
     */
    fun reportHbLoaderRequestFiltered(adAdapter: AdInfo?, af: AdapterFilter?) {

        val adProviderId = adAdapter!!.adProviderId

        val selectionState2 =
            (adAdapter as AbstractAdAdapter?)!!.adResponse
                ?: return

        // The !! throws on a null filter before any event is built.
        if (handleNoConnection(af!!.reason, selectionState2, adAdapter))
            return

        appServices.analytics.handleEvent(
            NavidadAdEvent(
                "hb-loader-request-filtered",
                "navidad-debug",
                selectionState2.adUnit.id,
                adProviderId,
                selectionState2.timeoutMs,
                selectionState2.position.toLong(),
                af.reason,
                AdEventJson.buildStatsJson(
                    selectionState2.placement,
                    selectionState2.timestamp,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
                ),
                null,
                true
            )
        )
    }

    companion object {
        // On a "no-connection" filter, replaces the adapter's response with an offline copy;
        // returns true if the request was already marked offline.
        @JvmStatic
        fun handleNoConnection(
            reason: String,
            selectionState2: SelectionState2,
            adAdapter: AdInfo?
        ): Boolean {

            // Any other reason leaves the response untouched and returns false, so the caller
            // reports the filter.
            if ("no-connection" == reason) {

                // This flag of the request decides between dropping the event and swapping in an
                // offline copy.
                val request = selectionState2.request

                // An already enabled request makes the caller drop its event.
                if (request.enabled) return true

                (adAdapter as AbstractAdAdapter?)!!.adResponse = SelectionState2(
                    selectionState2.timestamp,
                    AdRequest(
                        request.requestId, request.loader,
                        request.adUnitId, request.response, true,
                        request.adType
                    ),
                    selectionState2.position,
                    selectionState2.adUnit,
                    selectionState2.adapters,
                    false,
                    null,
                    null,
                    null,
                    null
                )

            }

            // Reached after a swap as well, so the first no-connection filter for a request is
            // still reported by the caller.
            return false
        }

        // Returns the creative id (creative = true) or the campaign id of the first bid.
        @JvmStatic
        fun extractBidId(
            creative: Boolean,
            adAdapter: AdInfo?
        ): String? {
            // Two sources are tried in order: first the adapters list of the current response,
            // then the winning context of an RtbWinnerProvider adapter; null is returned when
            // neither has the requested id.
            val selectionState2 = (adAdapter as AbstractAdAdapter?)!!.adResponse

            if (selectionState2 != null) {
                val adapters = selectionState2.adapters

                // The first element must be an InventoryRequest and its first bid a SeatBid.Bid,
                // or the casts throw. The path is taken only when that bid has the id the flag
                // asks for: crId when creative is true, cId when it is false.
                if (adapters != null && adapters!!.size > 0 && adapters[0] != null
                    && (adapters[0] as InventoryRequest).seatBid != null && (adapters[0] as InventoryRequest).seatBid
                        .bid.size > 0 && (adapters[0] as InventoryRequest).seatBid
                        .bid[0] != null
                    && ((((adapters[0] as InventoryRequest).seatBid
                        .bid[0] as RtbResponseBody.SeatBid.Bid).crId != null && creative
                            ) || (((adapters[0] as InventoryRequest).seatBid
                        .bid[0] as RtbResponseBody.SeatBid.Bid).cId != null && !creative
                            ))
                ) {

                    val bid = (adapters!![0] as InventoryRequest).seatBid.bid[0] as RtbResponseBody.SeatBid.Bid

                    return if (creative) bid.crId else bid.cId
                }
            }


            // Reached when the response is null or its first bid lacks the wanted id; for example,
            // creative = true with crId null but cId set falls through to here.
            if (adAdapter is RtbWinnerProvider) {

                // The same first-bid checks are applied to the winning context of the adapter.
                if (adAdapter.winningContext != null && adAdapter.winningContext.seatBid != null
                    && adAdapter.winningContext.seatBid.bid.size > 0 && adAdapter.winningContext.seatBid.bid.get(
                        0
                    ) != null
                    && ((adAdapter.winningContext.seatBid.bid.get(0)
                        .crId != null && creative
                            ) || (adAdapter.winningContext.seatBid.bid.get(0)
                        .cId != null && !creative
                            ))
                ) {

                    val bid =
                        adAdapter.winningContext.seatBid.bid.get(0)

                    return if (creative) bid.crId else bid.cId
                }
            }


            // Neither source had the requested id, so callers leave that key out of their payload.
            return null
        }
    }
}
