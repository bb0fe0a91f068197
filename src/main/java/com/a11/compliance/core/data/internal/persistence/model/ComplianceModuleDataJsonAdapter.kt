/*
 * Reads and writes ComplianceModuleData as a JSON object under the keys cMC, gvl and nonIab. Each
 * nested value goes to the adapter Moshi resolves for its type at construction. fromJson starts
 * from a fresh ComplianceModuleConfig and GlobalVendorList, so a missing key yields the same
 * defaults as the data class. It skips unknown keys. toJson writes all three keys in options
 * order.
 */
package com.a11.compliance.core.data.internal.persistence.model

import com.a11.compliance.core.data.internal.persistence.model.tcf.GlobalVendorList
import com.a11.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
class ComplianceModuleDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ComplianceModuleData>() {
    /**
     * Order sets the indexes 0 to 2 matched by the when in fromJson; keep both in step.
     */
    private val options: Options =
        Options.of(
            "cMC",
            "gvl",
            "nonIab",
        )

    private val configAdapter: JsonAdapter<ComplianceModuleConfig> = moshi.adapter(ComplianceModuleConfig::class.java, emptySet(), "config")

    private val globalVendorListAdapter: JsonAdapter<GlobalVendorList> = moshi.adapter(GlobalVendorList::class.java, emptySet(), "globalVendorList")

    private val nonIabVendorListAdapter: JsonAdapter<List<NonIabVendor>?> = moshi.adapter(Types.newParameterizedType(List::class.java, NonIabVendor::class.java), emptySet(), "nonIabVendorList")

    override fun fromJson(reader: JsonReader): ComplianceModuleData? {
        // Fresh instances are made on each call, so separate results never share one default
        // object; ComplianceModuleConfig has a var map that one holder could replace.
        var config: ComplianceModuleConfig = ComplianceModuleConfig()
        var globalVendorList: GlobalVendorList = GlobalVendorList()
        var nonIabVendorList: List<NonIabVendor>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for cMC or gvl throws, while an absent key keeps the default.
                0 ->
                    config =
                        configAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("config", "cMC", reader)
                1 ->
                    globalVendorList =
                        globalVendorListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("globalVendorList", "gvl", reader)
                // Only nonIab accepts an explicit null, which is stored as null.
                2 -> nonIabVendorList = nonIabVendorListAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ComplianceModuleData(
            config = config,
            globalVendorList = globalVendorList,
            nonIabVendorList = nonIabVendorList,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ComplianceModuleData?,
    ) {
        // A null root is refused; wrap with nullSafe to write one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cMC")
        configAdapter.toJson(writer, value_.config)
        writer.name("gvl")
        globalVendorListAdapter.toJson(writer, value_.globalVendorList)
        writer.name("nonIab")
        nonIabVendorListAdapter.toJson(writer, value_.nonIabVendorList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ComplianceModuleData)"
}
