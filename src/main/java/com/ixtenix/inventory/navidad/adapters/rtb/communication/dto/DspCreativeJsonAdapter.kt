/*
 * Decodes a DspCreative in two passes. The first pass scans a peeked copy of the JSON object for a
 * gridButton or options key. The untouched reader is then handed to the matching concrete adapter.
 * Any failure yields null instead of an exception, and writing is always rejected.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * [JsonAdapter] of union type for [DspCreative] type.
 */
internal class DspCreativeJsonAdapter(
    private val gridButtonAdapter: Lazy<JsonAdapter<out DspCreative>>,
    private val optionsAdapter: Lazy<JsonAdapter<out DspCreative>>,
) : JsonAdapter<DspCreative>() {
    /**
     * getOrNull turns exceptions into null, whether they come from the scan, a delegate or the
     * unknown-type branch.
     */
    override fun fromJson(reader: JsonReader): DspCreative? = runCatching {
        var gridButton = false
        var options = false

        // Peek at the JSON to determine which type of DspCreative we are dealing with.
        reader.peekJson().run {
            // peekJson reads an independent copy, so these skips leave the real reader at the
            // start of the object for the delegate.
            beginObject()

            while (hasNext()) {
                when(nextName()) {
                    "gridButton" -> {
                        skipValue()
                        gridButton = true
                    }
                    "options" -> {
                        skipValue()
                        options = true
                    }
                    else -> skipValue()
                }
            }

            // Only the peeked copy is closed. The original reader still holds the whole object.
            close()
        }

        when {
            // If both keys are present, gridButton wins because it is tested first. For example,
            // {"gridButton":1,"options":2} goes to the TalbeVio adapter.
            gridButton -> gridButtonAdapter.value.fromJson(reader)
            options -> optionsAdapter.value.fromJson(reader)
            else -> throw UnsupportedOperationException("unknown dsp creative type")
        }
    }.getOrNull()

    override fun toJson(writer: JsonWriter, creative: DspCreative?) {
        throw UnsupportedOperationException("DspCreative serialization not supported")
    }
}
