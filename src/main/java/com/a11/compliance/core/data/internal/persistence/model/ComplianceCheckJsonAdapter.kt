/*
 * Converts ComplianceCheck to and from a JSON object keyed by the short names in options. Field
 * adapters come from the supplied Moshi once, at construction, and every call reuses them.
 * fromJson seeds each field with the data class default and fills it from matching keys in any
 * order. It builds the object only after the whole JSON object is read. toJson writes the same six
 * keys, so its output reads back through fromJson.
 */
package com.a11.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
class ComplianceCheckJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ComplianceCheck>() {
    /**
     * Position sets the index selectName returns, and the when branches in fromJson rely on it;
     * reordering here without renumbering them sends values to the wrong fields.
     */
    private val options: Options =
        Options.of(
            "id",
            "pM",
            "eL",
            "p",
            "vTPVs",
            "sGFs",
        )

    private val idAdapter: JsonAdapter<ComplianceChecks> = moshi.adapter(ComplianceChecks::class.java, emptySet(), "id")

    /**
     * This is the primitive boolean adapter, so a JSON null under pM is rejected rather than read
     * as false.
     */
    private val protectedModeAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "protectedMode")

    /**
     * The parameterized List<EvaluatorInfo> type makes Moshi use its collection adapter, with an
     * EvaluatorInfo adapter for each element.
     */
    private val evaluatorListAdapter: JsonAdapter<List<EvaluatorInfo>> = moshi.adapter(Types.newParameterizedType(List::class.java, EvaluatorInfo::class.java), emptySet(), "evaluatorList")

    private val parametersAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "parameters")

    private val vendorThirdPartyVendorsAdapter: JsonAdapter<Map<String, List<String>>> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Types.newParameterizedType(List::class.java, String::class.java),
        ),
        emptySet(),
        "vendorThirdPartyVendors",
    )

    private val sanGateFlagsAdapter: JsonAdapter<List<ThirdPartyVendor>> = moshi.adapter(Types.newParameterizedType(List::class.java, ThirdPartyVendor::class.java), emptySet(), "sanGateFlags")

    /**
     * A key seen twice keeps its last value. An absent key keeps the default, except id, whose
     * absence throws a missing-property error.
     */
    override fun fromJson(reader: JsonReader): ComplianceCheck? {
        var id: ComplianceChecks? = null
        var protectedMode: Boolean = false
        var evaluatorList: List<EvaluatorInfo> = emptyList()
        var parameters: Map<String, String> = emptyMap()
        var vendorThirdPartyVendors: Map<String, List<String>>? = null
        var sanGateFlags: List<ThirdPartyVendor>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means an unknown name that is not yet consumed, so skipName must come before
            // skipValue to keep the reader in step.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null id fails here, separately from the missing-key check at
                // construction below.
                0 ->
                    id =
                        idAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                1 ->
                    protectedMode =
                        protectedModeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("protectedMode", "pM", reader)
                2 ->
                    evaluatorList =
                        evaluatorListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("evaluatorList", "eL", reader)
                3 ->
                    parameters =
                        parametersAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("parameters", "p", reader)
                // Only the two vendor fields accept an explicit null, matching their nullable
                // types.
                4 -> vendorThirdPartyVendors = vendorThirdPartyVendorsAdapter.fromJson(reader)
                5 -> sanGateFlags = sanGateFlagsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ComplianceCheck(
            id = id
                ?: throw Util.missingProperty("id", "id", reader),
            protectedMode = protectedMode,
            evaluatorList = evaluatorList,
            parameters = parameters,
            vendorThirdPartyVendors = vendorThirdPartyVendors,
            sanGateFlags = sanGateFlags,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ComplianceCheck?,
    ) {
        // A null root is refused; callers that need null output wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("pM")
        protectedModeAdapter.toJson(writer, value_.protectedMode)
        writer.name("eL")
        evaluatorListAdapter.toJson(writer, value_.evaluatorList)
        writer.name("p")
        parametersAdapter.toJson(writer, value_.parameters)
        writer.name("vTPVs")
        vendorThirdPartyVendorsAdapter.toJson(writer, value_.vendorThirdPartyVendors)
        writer.name("sGFs")
        sanGateFlagsAdapter.toJson(writer, value_.sanGateFlags)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ComplianceCheck)"
}
