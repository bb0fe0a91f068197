/*
 * Builds OpenRTB bid requests and sends them to ad inventory endpoints, and implements several
 * callback and filter interfaces on the instance side. buildRequestJson first lets a ValueMapper
 * fill a fresh RtbRequest through an AdBridge, then overlays values from the payload's own request
 * and serializes the result with the shared Moshi instance from ServiceHolder. fetchBid calls
 * buildRequestJson, then posts that same JSON body to each endpoint URL in order, stopping at the
 * first 200 or 204 response. refreshEntry is separate: it syncs one UI component's listener with
 * the enabled set in a ControlsState.
 */
package com.bumptech.glide

import agent.UserAgents
import android.content.Context
import app.async.Listener
import app.async.Params
import ad.bid.BidResult
import ad.bid.InventoryClient
import app.ads.bidding.AdBridge
import callback.ResultCallback
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbRequest
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import ui.UiComponent
import player.controls.ControlsListener
import display.ControlsState
import flow.AdError
import http.HttpClientHolder
import kotlinx.coroutines.runBlocking
import app.rtb.device.ValueMapper
import app.creatives.ObjectNodeType
import app.creatives.SetNodeType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.codehaus.jackson.map.introspect.MethodFilter
import registry.FixedComponents
import app.json2.ServiceHolder
import java.io.IOException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.concurrent.ExecutorService
import java.util.HashMap

class RtbBidder : ResultCallback, MethodFilter, Listener {

    companion object {

        /**
         * Components in FixedComponents.items are never touched. An enabled component whose
         * listener is inactive gets onStateChanged. A disabled component is hidden. An enabled
         * component that is already active is left as it is. The cast of the map lookup throws if
         * the component has no listener entry.
         */
        fun refreshEntry(state: ControlsState, component: UiComponent) {
            if (FixedComponents.items.contains(component)) {
                return
            }

            val newAdapter = state.enabledComponents.contains(component)
            val oldView = (state.listeners as HashMap<*, *>)[component] as ControlsListener

            if (newAdapter && !oldView.isActive()) {
                oldView.onStateChanged(state)
                return
            }

            if (!newAdapter) {
                oldView.hide()
            }
        }

        /**
         * Returns null when the payload carries no openRtbRequest. Otherwise the mapper's values
         * come first, and non-null payload fields then overwrite them field by field. Any
         * exception thrown by the mapper or the merges propagates to the caller.
         */
        fun buildRequestJson(mapper: ValueMapper, payload: RtbAdapterPayload, time: Long?): String? {
            val openRTBRequest: RtbRequest?

            if (payload.openRtbRequest == null) {
                return null
            }

            val bridge = AdBridge(16)
            val request = RtbRequest()
            bridge.request = request
            mapper.map(bridge, time)

            openRTBRequest = if (payload.openRtbRequest != null) {
                payload.openRtbRequest
            } else {
                try {
                    ServiceHolder.getServices().moshi.adapter(RtbRequest::class.java).fromJsonValue(payload.openRtbRequest)
                } catch (e: IOException) {
                    e.message
                    null
                }
            }

            if (openRTBRequest == null) {
                return null
            }

            openRTBRequest.maxExchangeTimeMillis?.let {
                request.maxExchangeTimeMillis = it.toInt()
            }
            openRTBRequest.auctionType?.let {
                request.auctionType = it.toInt()
            }
            openRTBRequest.allImpressions?.let {
                request.allImpressions = it.toInt()
            }
            openRTBRequest.test?.let {
                request.test = it.toInt()
            }

            openRTBRequest.id?.let {
                request.id = it
            }

            // This repeats the test assignment so that the flag always follows the payload, so a
            // null payload test clears any value the mapper set.
            val test = openRTBRequest.test
            if (test != null) {
                request.test = test.toInt()
            } else {
                request.test = null
            }

            // If the mapped request has no impressions, the payload's list is adopted whole. Each
            // mapped impression is then paired by index with a payload impression. For example,
            // with two mapped impressions and one payload impression, only index 0 is overlaid.
            openRTBRequest.impressions?.let { openRTBRequestImpressions ->
                val currentImpressions = request.impressions
                if (currentImpressions.isNullOrEmpty() && openRTBRequestImpressions.isNotEmpty()) {
                    request.impressions = openRTBRequest.impressions
                }
                request.impressions?.forEachIndexed { index, impression ->

                    val openRTBImpression = openRTBRequestImpressions.getOrNull(index)

                    if (openRTBImpression != null) {
                        openRTBImpression.id?.let {
                            impression.id = it
                        }
                        openRTBImpression.isInterstitial?.let {
                            impression.isInterstitial = it.toInt()
                        }
                        openRTBImpression.tagId?.let {
                            impression.tagId = it
                        }
                        if (openRTBImpression.extensionMap != null) {
                            impression.mergeExtWith(openRTBImpression.extMapOfMap)
                        }
                        openRTBImpression.banner?.let {
                            impression.banner = it
                        }
                        openRTBImpression.video?.let {
                            impression.video = it
                        }
                        // The bid floor is the one impression field where the mapped value wins.
                        // The payload floor is used only when the mapper left it null.
                        if (impression.bidFloor == null) {
                            openRTBImpression.bidFloor?.let {
                                impression.bidFloor = it.toDouble()
                            }
                        }
                    }
                }
            }

            // Each object node and each set node from the payload is handed to the request's merge
            // for its node type. The merge rules live in RtbRequest.
            request.mergeWith(ObjectNodeType.APP, openRTBRequest.app)
            request.mergeWith(ObjectNodeType.USER, openRTBRequest.user)
            request.mergeWith(ObjectNodeType.SITE, openRTBRequest.site)
            request.mergeWith(ObjectNodeType.SOURCE, openRTBRequest.source)
            request.mergeWith(ObjectNodeType.DEVICE, openRTBRequest.device)
            request.mergeWith(ObjectNodeType.REGULATIONS, openRTBRequest.regulations)
            request.mergeWith(ObjectNodeType.EXTENSIONS, openRTBRequest.extension)

            request.mergeWith(SetNodeType.W_SEAT, openRTBRequest.seatsWhiteList)
            request.mergeWith(SetNodeType.B_SEAT, openRTBRequest.seatsBlackList)
            request.mergeWith(SetNodeType.CUR, openRTBRequest.allowedCurrencies)
            request.mergeWith(SetNodeType.W_LANG, openRTBRequest.languageWhiteList)
            request.mergeWith(SetNodeType.B_CAT, openRTBRequest.blockedCategories)
            request.mergeWith(SetNodeType.B_ADV, openRTBRequest.blockedAdvertisersByDomain)
            request.mergeWith(SetNodeType.B_APP, openRTBRequest.blockedApplications)

            return ServiceHolder.getServices().moshi.adapter(RtbRequest::class.java).toJson(request)
        }

        /**
         * Error codes used here: 2 when the body cannot be built or is null, 9 when there are no
         * endpoints, when JSON parsing fails, or when no endpoint answers 200 or 204, and 7 for a
         * 204 no-content reply. getEndpointUrls is suspending, so runBlocking blocks the calling
         * thread, which makes this call unsuitable for the main thread.
         */
        fun fetchBid(inventoryClient: InventoryClient, mapper: ValueMapper, payload: RtbAdapterPayload, time: Long?): BidResult {
            val requestBodyJson: String?
            try {
                requestBodyJson = buildRequestJson(mapper, payload, time)
            } catch (ex: IOException) {
                return BidResult(AdError(2, ex.message))
            }
            if (requestBodyJson == null) {
                return BidResult(AdError(2, "Body for request is null."))
            }

            // No endpoints to send the request to.
            if (runBlocking { inventoryClient.getEndpointUrls() }.isEmpty()) {
                return BidResult(AdError(9, "Fetch cannot be invoked since URL is null"))
            }

            val requestBody = requestBodyJson.toRequestBody("application/json".toMediaTypeOrNull())

            // A missing context throws IllegalStateException instead of returning an error
            // BidResult, so callers must handle both outcomes.
            val context = inventoryClient.context
                ?: error("[RTB] Context is needed to apply user agent to RTB request.")

            var result: BidResult? = null

            // Go through all endpoints in the provided order until one answers with 200 or 204
            for (url in runBlocking { inventoryClient.getEndpointUrls() }) {
                // The same RequestBody is reused for every endpoint attempt, each built with the
                // context's user agent and JSON headers.
                val httpRequest = Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .addHeader("User-Agent", UserAgents.get(context))
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-Type", "application/json")
                    .build()

                // Network exceptions are swallowed here, so a failing endpoint is simply skipped
                // and the loop moves on to the next URL.
                val response = runCatching {
                    HttpClientHolder.clientLazy.value.newCall(httpRequest).execute()
                }.getOrNull()

                if (response != null) {
                    if (response.code == 200) {
                        // A 200 ends the loop even when parsing fails; in that case the result
                        // carries error 9 and later endpoints are not tried.
                        result = runCatching {
                            val jsonBodyString = response.body?.string() ?: ""

                            val responseBody = ServiceHolder.getServices().moshi
                                .adapter(RtbResponseBody::class.java)
                                .fromJson(jsonBodyString)
                            response.close()
                            BidResult().apply { this.responseBody = responseBody }
                        }.getOrElse {
                            BidResult(AdError(9, "Http returned correct response, but JSON parsing failed."))
                        }
                        break
                    }
                    // A 204 counts as a definitive no-bid. It stops the loop and passes the status
                    // code as a string in the error.
                    if (response.code == 204) {
                        response.close()
                        result = BidResult(
                            AdError(
                                7,
                                "Http response code: 204 - no content.",
                                response.code.toString(),
                                null
                            )
                        )
                        break
                    }
                    // Any other status is closed and the next endpoint is tried.
                    response.close()
                }
            }

            // Reached with a null result when every endpoint threw or returned something other
            // than 200 or 204. For example, if A returns 500 and B times out, the result is error
            // 9.
            return result ?: BidResult(
                AdError(
                    9,
                    "None of the provided endpoints returned 2xx response.",
                    null,
                    null
                )
            )
        }
    }

    constructor() {
        ArrayList<Any>()
    }

    constructor(variant: Int)

    /**
     * Accepts only instance methods with zero, one or two parameters. A static method, or an
     * instance method taking three arguments, is excluded.
     */
    override fun includeMethod(method: Method): Boolean = !Modifier.isStatic(method.modifiers) && method.parameterTypes.size <= 2

    /**
     * call.params must be a Map, or the cast throws. A missing "key_url" entry yields null rather
     * than an exception.
     */
    override fun onStart(call: Params) {
        val url = (call.params as Map<*, *>)["key_url"] as String?
    }

    override fun onError(error: Throwable, call: Params) {
        val url = (call.params as Map<*, *>)["key_url"] as String?
        val message = error.message
    }

    override fun onComplete(result: Any?, call: Params) {
        // The result must be an OkHttp Response, otherwise this cast throws ClassCastException.
        val response = result as Response

        val url = (call.params as Map<*, *>)["key_url"] as String?
        val succeed = response.isSuccessful
        val code = response.code
    }

    override fun onResult(result: Any?) {}

}
