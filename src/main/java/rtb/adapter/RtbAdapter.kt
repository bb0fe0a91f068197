package rtb.adapter

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import ad.bid.InventoryClient
import ad.bid.InventoryRequest
import ad.selection.SelectionState
import ads.format.AdFormat
import ads.navidad.loaders.AppServices
import app.ads.bidding.AdBridge
import flow.AdError2
import app.network.NetworkInfo
import placement.AdPlacement
import app.rtb.device.RtbConfig
import coil3.SingletonImageLoader
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.toBitmap
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import java.io.File
import java.io.FileOutputStream

class RtbAdapter(
    bidder: com.bumptech.glide.c,
    appServices: AppServices
) : AdBridge(bidder, appServices) {

    // Sent as "customencoding"; 1 means the ad markup arrives Base64 encoded
    val apiCallFlags: Int = 1

    /**
     * Sends one bid request and turns the first seat's bids into an InventoryRequest. Failures are
     * returned in errorMessage instead of thrown, except a missing server URL.
     */
    override fun buildRtbResponse(
        context: Context,
        adFormat: AdFormat,
        adNetworkName: String,
        adapterPayload: RtbAdapterPayload,
        networkInfo: NetworkInfo,
        rtbAdAdapterId: String,
        adAdapterFactoryImplementation: AdPlacement,
        config: RtbConfig,
        selectionState: SelectionState?
    ): InventoryRequest {

        val enricher = RtbRequestEnricher(
            context = context,
            adFormat = adFormat,
            adapterPayload = adapterPayload,
            extraParams = config.extraParams,
            config = config,
            rtbAdAdapterId = rtbAdAdapterId,
            adAdapterFactoryImpls = adAdapterFactoryImplementation,
            networkInfo = networkInfo,
            customEncoding = apiCallFlags
        )

        // A null server URL becomes empty, and the empty URL is rejected below.
        val baseUrl = adapterPayload.serverUrl ?: ""
        val client = InventoryClient(null, context)

        if (baseUrl.isNotEmpty()) {
            client.serverUrl = baseUrl
        } else {
            throw IllegalStateException("Explicitly specified server URL is not valid. ServerUrl: $baseUrl.")
        }

        val bidResult = com.bumptech.glide.RtbBidder.fetchBid(
            client,
            enricher,
            adapterPayload,
            selectionState?.startedAt
        )

        val inventory = InventoryRequest()

        // Only the first failing check sets errorMessage, so a request error hides a missing
        // bidder list or seatbid.
        if (bidResult.error != null) {
            inventory.config = bidResult.error
        } else if (adapterPayload.bidders.isNullOrEmpty()) {
            inventory.config = AdError2(3, "Missing RTB bidders list.")
        } else if (bidResult.responseBody?.seatBid.isNullOrEmpty()) {
            inventory.config = AdError2(3, "Missing seatbid in RTB response.")
        } else {
            if (bidResult.responseBody?.seatBid?.firstOrNull()?.bid.isNullOrEmpty()) {
                inventory.config = AdError2(7, "Missing bid in RTB seatBid response.")
            } else {
                // Every bid writes the same inventory fields, so with several bids only the last
                // bid's values remain.
                val responseBody = bidResult.responseBody
                if (responseBody != null) {
                    // Only the bids of the first seat are used
                    responseBody.seatBid?.firstOrNull()?.bid?.forEach { bid ->
                        inventory.bidParams = enricher.lazyHelper.value.buildBidParams(emptyMap(), bid, bid.id).apply {
                            put("creativeId", bid.crId)
                            put("campaignId", bid.cId)
                        }

                        inventory.bidderPayload = adapterPayload.bidders?.values?.firstOrNull()
                        // bidders was checked non-empty above, so the first value exists unless
                        // that value is itself null.
                        inventory.bidderPayload!!.rendererIds = listOf(enricher.rtbAdAdapterId)

                        inventory.adNetworkId = enricher.rtbAdAdapterId
                        inventory.price = bid.price
                        inventory.networkName = "ExampleNetwork"
                        inventory.impressionId = ""
                        // Example: hbValidPeriodSeconds 600 gives now + 600000 ms. A null period
                        // falls back to 300 s, which is now + 300000 ms.
                        inventory.expiryTime = System.currentTimeMillis() +
                            (adapterPayload.hbValidPeriodSeconds?.toInt() ?: 300) * 1000
                        inventory.seatBid = responseBody.seatBid?.firstOrNull()
                        // expiresAt is set only when the bid carries exp; otherwise it keeps its
                        // default.
                        bid.exp?.let { inventory.expiresAt = it.toLong() }

                        val adBase64 = bid.adm
                        if (adBase64 != null && enricher.customEncoding == 1) {
                            val bytes = Base64.decode(adBase64, Base64.DEFAULT)
                            val htmlString = String(bytes, Charsets.UTF_8)
                        }
                        // isFilled is set only when OM is enabled.
                        if (adapterPayload.isOmEnabled == true) {
                            inventory.isFilled = true
                        }
                    }
                }
            }
        }

        // Populate Creative Type from the DSP creative of the winning bid
        val winningBid = inventory.seatBid?.winningBid?.admDsp
        // Does nothing when no bid was stored or the winning bid has no DSP creative type.
        if (winningBid != null) {
            val type = winningBid.type
            if (type != null) {
                inventory.seatBid?.winningBid?.ext?.prebid?.type = type
            }
        }

        return inventory
    }

    // Loads the image at the given URL and stores it as PNG in the cache directory.
    suspend fun downloadImageToCache(context: Context, url: String): String? {
        // http URLs are fetched over https. The disk cache is off, so the only stored copy is the
        // PNG written below.
        val request = ImageRequest.Builder(context)
            .data(url.replace("http://", "https://"))
            .allowHardware(false)
            .diskCachePolicy(CachePolicy.DISABLED)
            .build()
        val response = SingletonImageLoader.get(context).execute(request)
        val btmp = response.image?.toBitmap()
        if (btmp != null) {
            // The file is named after the last URL path segment, so two URLs ending in the same
            // name overwrite each other. Returns null when no image loads.
            val file = File(context.cacheDir, url.substringAfterLast("/"))
            FileOutputStream(file).use { out ->
                btmp.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
            return file.absolutePath
        }
        return null
    }
}
