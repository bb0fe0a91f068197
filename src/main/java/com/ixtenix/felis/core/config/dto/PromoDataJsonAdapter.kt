/*
 * Converts PromoData to and from a JSON object with the keys gWC and hC, delegating each value to
 * an adapter from the given Moshi. fromJson reads the object once and requires gWC, failing with
 * missingProperty when it is absent, while hC may be missing or null. toJson writes both names in
 * the order gWC, then hC.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PromoDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PromoData>() {
    /**
     * Order matters: selectName returns 0 for gWC and 1 for hC, matching the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "gWC",
            "hC",
        )

    private val ixbeNiaConfigurationDataAdapter: JsonAdapter<IxbeNiaConfigurationData> =
        moshi.adapter(
            IxbeNiaConfigurationData::class.java,
            emptySet(),
            "ixbeNiaConfigurationData",
        )

    private val hubConfigurationDataAdapter: JsonAdapter<HubConfigurationData?> =
        moshi.adapter(
            HubConfigurationData::class.java,
            emptySet(),
            "hubConfigurationData",
        )

    override fun fromJson(reader: JsonReader): PromoData {
        var ixbeNiaConfigurationData: IxbeNiaConfigurationData? = null

        var hubConfigurationData: HubConfigurationData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for gWC throws immediately, naming both
                // ixbeNiaConfigurationData and gWC.
                0 ->
                    ixbeNiaConfigurationData =
                        ixbeNiaConfigurationDataAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "ixbeNiaConfigurationData",
                                "gWC",
                                reader,
                            )

                // There is no null check here, so an explicit null for hC is accepted.
                1 -> hubConfigurationData = hubConfigurationDataAdapter.fromJson(reader)
                -1 -> {
                    // Any key other than gWC and hC is skipped along with its value, so extra
                    // fields are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent gWC leaves the local null and throws here; for example, {"hC":null} fails,
        // while {"gWC":{...}} succeeds with hC null.
        return PromoData(
            ixbeNiaConfigurationData =
            ixbeNiaConfigurationData ?: throw Util.missingProperty(
                "ixbeNiaConfigurationData",
                "gWC",
                reader,
            ),
            hubConfigurationData = hubConfigurationData,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PromoData?,
    ) {
        // A null input throws rather than writing a JSON null; wrapping the adapter with
        // nullSafe() allows it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gWC")
        ixbeNiaConfigurationDataAdapter.toJson(writer, value_.ixbeNiaConfigurationData)
        writer.name("hC")
        hubConfigurationDataAdapter.toJson(writer, value_.hubConfigurationData)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("PromoData").append(')')
    }
}
