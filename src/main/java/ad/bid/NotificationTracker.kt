/*
 * Sends tracking GET requests for a batch of bid requests. Each request is first updated in place
 * with any currency, creative id or price passed in. Each impression URL then gets the reason name
 * (c), the bid id (cI), an optional campaign id (aD) and fields chosen by reason, and is queued
 * with the request's tracking URL as user agent. JvmName lets Java call this as
 * NotificationSender.
 */
@file:JvmName("NotificationSender")

package ad.bid

import android.net.Uri
import ad.net.enqueueGetRequest
import app.ads10.ActionHandler

fun invokeNotification(
    notificationReason: NetworkLookup,
    requestBody: List<InventoryRequest>?,
    creativeId: String? = null,
    price: Double? = null,
    currency: String? = null
): Unit? {
    // A null or empty list returns null; otherwise the result is Unit after every request is
    // handled.
    return requestBody?.takeIf { it.isNotEmpty() }?.let { requests ->
        for (request in requests) {
            // Only non-null arguments overwrite, so values stored by earlier calls survive, and
            // the caller's request objects are changed.
            currency?.let { request.currency = currency }
            creativeId?.let { request.creativeId = creativeId }
            price?.let { request.price = price }

            // A request with no bid id sends nothing, and a null impression entry throws on the !!
            // below.
            val urls = request.impressions
                ?.takeIf { request.bidId != null }
                ?.mapNotNull { impression ->
                    Uri.parse(impression!!).buildUpon()
                        .appendQueryParameter("c", notificationReason.name)
                        .appendQueryParameter("cI", request.bidId)
                        .apply {
                            // "aD" is only sent when a campaign id is present
                            request.campaignId?.takeIf { it.isNotEmpty() }?.let {
                                appendQueryParameter("aD", it)
                            }
                            when (notificationReason) {
                                // For example, a MISS with price 1.5 adds eCP=1.5, while a price
                                // of 0.0 or less leaves eCP out.
                                NetworkLookup.LOAD -> appendQueryParameter("rI", request.currency)
                                NetworkLookup.MISS -> {
                                    appendQueryParameter("sI", request.creativeId)
                                    request.price?.takeIf { it > 0.0 }?.let {
                                        appendQueryParameter("eCP", it.toString())
                                    }
                                }
                                else -> this
                            }
                        }
                        .build().toString()
                }
                ?.takeIf { it.isNotEmpty() }

            // Because the tracking URL is passed as the user agent argument, a null tracking URL
            // sends no User-Agent header rather than the system default.
            urls?.forEach { url ->
                enqueueGetRequest(
                    url,
                    request.trackingUrl,
                    ActionHandler(11),
                    ActionHandler(12)
                )
            }
        }
        Unit
    }
}
