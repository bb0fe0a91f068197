/*
 * Defines PrefsEntry, which pairs an InAppProductDetails with a Purchase and is serialized by
 * Moshi under the short keys "iap" and "p".
 */
package com.ixtenix.felis.billing.core.repository

import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class HistoryRepository {

    @JsonClass(generateAdapter = true)
    data class PrefsEntry(
        @Json(name = "iap") val product: InAppProductDetails,
        @Json(name = "p") val purchase: Purchase
    )
}
