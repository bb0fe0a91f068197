/*
 * Converts LayoutSetting to and from a JSON object whose keys are the short names in options.
 * unitType and priorityPlan are required and non-null, while maxPositions may be absent or null.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
class LayoutSettingJsonAdapter(moshi: Moshi) : JsonAdapter<LayoutSetting>() {

    // Short JSON keys: "uT" = unitType, "pP" = priorityPlan, "mPs" = maxPositions.
    private val options: JsonReader.Options = JsonReader.Options.of("uT", "pP", "mPs")

    private val unitTypeAdapter = moshi.adapter<LayoutUnitType>(LayoutUnitType::class.java, emptySet(), "unitType")
    private val priorityPlanAdapter = moshi.adapter<List<PriorityPlan>>(
        Types.newParameterizedType(List::class.java, PriorityPlan::class.java), emptySet(), "priorityPlan")
    /**
     * This is the boxed Int adapter, so a JSON null reads as a null maxPositions.
     */
    private val maxPositionsAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "maxPositions")

    override fun fromJson(reader: JsonReader): LayoutSetting {
        reader.beginObject()
        var unitType: LayoutUnitType? = null
        var priorityPlan: List<PriorityPlan>? = null
        var maxPositions: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> unitType = unitTypeAdapter.fromJson(reader)
                    ?: throw unexpectedNull("unitType", "uT", reader)
                1 -> priorityPlan = priorityPlanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("priorityPlan", "pP", reader)
                // There is no null check: an absent key and a JSON null both leave maxPositions
                // null.
                2 -> maxPositions = maxPositionsAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    // Unknown keys are skipped, including the full-length names such as unitType,
                    // so only the short keys are ever read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"pP": []} throws a missingProperty error for unitType, whose message
        // carries the JSON name uT.
        return LayoutSetting(
            unitType = unitType ?: throw missingProperty("unitType", "uT", reader),
            priorityPlan = priorityPlan ?: throw missingProperty("priorityPlan", "pP", reader),
            maxPositions = maxPositions,
        )
    }

    override fun toJson(writer: JsonWriter, value: LayoutSetting?) {
        // Writing a null LayoutSetting throws unless the adapter is wrapped with nullSafe().
        val value_ = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("uT")
        unitTypeAdapter.toJson(writer, value_.unitType)
        writer.name("pP")
        priorityPlanAdapter.toJson(writer, value_.priorityPlan)
        writer.name("mPs")
        maxPositionsAdapter.toJson(writer, value_.maxPositions)
        writer.endObject()
    }

    /**
     * The capacity of 35 is the exact length of "GeneratedJsonAdapter(LayoutSetting)": 21 + 13 +
     * 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LayoutSetting").append(')')
    }
}
