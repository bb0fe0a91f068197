/*
 * Converts AntiAddictionModeData to and from JSON objects keyed aGT, mIP, mME, mIGTM and gTRs.
 * fromJson reads the keys in any order into nullable locals and skips unknown keys. It rejects an
 * explicit JSON null on any known key as soon as it is read. After endObject it rejects any key
 * that never appeared, so all five properties are required. The two Double properties share one
 * delegate adapter, and toJson writes all five keys back in a fixed order.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AntiAddictionModeDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<AntiAddictionModeData>() {
    /**
     * selectName indexes follow this order, from 0 for aGT through 4 for gTRs.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("aGT", "mIP", "mME", "mIGTM", "gTRs")

    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java, emptySet(),
            "ageGroupType"
        )

    /**
     * Used for both mIP and mME.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double> =
        moshi.adapter<Double>(
            Double::class.javaPrimitiveType!!, emptySet(),
            "maxIapPrice"
        )

    private val nullableIntAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(
            Int::class.javaPrimitiveType!!, emptySet(),
            "maxInGameTimeMinutes"
        )

    /**
     * Element parsing goes to whatever adapter Moshi has for GameTimeRuleData; an empty list is
     * accepted.
     */
    private val nullableNullableListOfGameTimeRuleDataAdapter: JsonAdapter<List<GameTimeRuleData>> =
        moshi.adapter<List<GameTimeRuleData>>(
            Types.newParameterizedType(
                List::class.java,
                GameTimeRuleData::class.java
            ), emptySet(), "gameTimeRules"
        )

    /**
     * Locals start as null, so null after the loop means the key never appeared; a repeated key
     * overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): AntiAddictionModeData {
        var tmpAgeGroupType: String? = null
        var tmpMaxIapPrice: Double? = null
        var tmpMaxMonthlyExpenditure: Double? = null
        var tmpMaxInGameTimeMinutes: Int? = null
        var tmpGameTimeRules: List<GameTimeRuleData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // Each case throws at once on an explicit JSON null, naming both the Kotlin
                    // property and the JSON key.
                    tmpAgeGroupType = (this.nullableStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "ageGroupType",
                            "aGT", reader
                        ))
                }

                1 -> {
                    tmpMaxIapPrice = (this.nullableDoubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "maxIapPrice",
                            "mIP", reader
                        ))
                }

                2 -> {
                    tmpMaxMonthlyExpenditure = (this.nullableDoubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "maxMonthlyExpenditure",
                            "mME", reader
                        ))
                }

                3 -> {
                    tmpMaxInGameTimeMinutes = (this.nullableIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "maxInGameTimeMinutes",
                            "mIGTM", reader
                        ))
                }

                4 -> {
                    tmpGameTimeRules =
                        (this.nullableNullableListOfGameTimeRuleDataAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "gameTimeRules",
                                "gTRs",
                                reader
                            ))
                }

                -1 -> {
                    // Unrecognised keys are consumed whole, including nested objects or arrays,
                    // and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing-key checks run in declaration order, so if mIP and gTRs are both absent the
        // error names mIP.
        val tmpAgeGroupType_ = (tmpAgeGroupType ?: throw Util.missingProperty(
            "ageGroupType", "aGT", reader
        ))
        val tmpMaxIapPrice_ = (tmpMaxIapPrice ?: throw Util.missingProperty(
            "maxIapPrice", "mIP", reader
        ))
        val tmpMaxMonthlyExpenditure_ =
            (tmpMaxMonthlyExpenditure ?: throw Util.missingProperty(
                "maxMonthlyExpenditure", "mME", reader
            ))
        val tmpMaxInGameTimeMinutes_ =
            (tmpMaxInGameTimeMinutes ?: throw Util.missingProperty(
                "maxInGameTimeMinutes", "mIGTM", reader
            ))
        val tmpGameTimeRules_ = (tmpGameTimeRules ?: throw Util.missingProperty(
            "gameTimeRules", "gTRs", reader
        ))
        // Every value is non-null here and none has a default, so the plain constructor is enough.
        return AntiAddictionModeData(
            ageGroupType = tmpAgeGroupType_,
            maxIapPrice = tmpMaxIapPrice_,
            maxMonthlyExpenditure = tmpMaxMonthlyExpenditure_,
            maxInGameTimeMinutes = tmpMaxInGameTimeMinutes_,
            gameTimeRules = tmpGameTimeRules_
        )
    }

    override fun toJson(writer: JsonWriter, value: AntiAddictionModeData?) {
        // Null values throw instead of being written.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("aGT")
        this.nullableStringAdapter.toJson(writer, value.ageGroupType)
        writer.name("mIP")
        this.nullableDoubleAdapter.toJson(writer, value.maxIapPrice)
        writer.name("mME")
        this.nullableDoubleAdapter.toJson(writer, value.maxMonthlyExpenditure)
        writer.name("mIGTM")
        this.nullableIntAdapter.toJson(writer, value.maxInGameTimeMinutes)
        writer.name("gTRs")
        this.nullableNullableListOfGameTimeRuleDataAdapter.toJson(writer, value.gameTimeRules)
        writer.endObject()
    }

    /**
     * Fixed description; 43 is the exact length of the text.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(AntiAddictionModeData)")
    }
}
