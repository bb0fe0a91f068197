/*
 * Converts HistoryRepository.PrefsEntry to and from a JSON object with the keys "iap" and "p".
 * Each value is handed to an adapter for its type, fetched once from the Moshi instance given to
 * the constructor. fromJson accepts the keys in any order and collects the values into nullable
 * locals. It builds the entry only after the object closes. toJson always writes "iap" first and
 * then "p". Both properties are required, so a JSON null or an absent key ends in a Moshi data
 * exception.
 */
package com.ixtenix.felis.billing.core.repository

import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.billing.core.repository.HistoryRepository.PrefsEntry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class HistoryRepository_PrefsEntryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PrefsEntry>() {

    /**
     * selectName returns an index into this list: "iap" gives 0 and "p" gives 1, which must match
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("iap",
            "p")

    private val productAdapter: JsonAdapter<InAppProductDetails> = moshi.adapter(InAppProductDetails::class.java,
        emptySet(), "product")

    private val purchaseAdapter: JsonAdapter<Purchase> = moshi.adapter(Purchase::class.java,
        emptySet(), "purchase")

    override fun fromJson(reader: JsonReader): PrefsEntry {
        var product: InAppProductDetails? = null
        var purchase: Purchase? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value. An explicit null fails here at once
                // instead of being reported later as missing.
                0 -> product = productAdapter.fromJson(reader) ?: throw
                    unexpectedNull("product", "iap", reader)
                1 -> purchase = purchaseAdapter.fromJson(reader) ?: throw
                    unexpectedNull("purchase", "p", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown member's value must be consumed as well as its name, or the next
                    // selectName would land on a value instead of a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is only known once the whole object is read. For example, {"iap":{...}} with no
        // "p" throws missingProperty for purchase.
        return PrefsEntry(
            product = product ?: throw missingProperty("product", "iap", reader),
            purchase = purchase ?: throw missingProperty("purchase", "p", reader)
        )
    }

    /**
     * A null entry is rejected instead of being written as JSON null. Callers that need nullable
     * output wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PrefsEntry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iap")
        productAdapter.toJson(writer, value_.product)
        writer.name("p")
        purchaseAdapter.toJson(writer, value_.purchase)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("HistoryRepository.PrefsEntry")
            .append(')')
    }
}
