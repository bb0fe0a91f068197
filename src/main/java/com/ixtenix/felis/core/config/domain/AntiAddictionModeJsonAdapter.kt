/*
 * Parses and writes AntiAddictionMode JSON with one adapter per value type: a String adapter, a
 * Double adapter shared by both money limits, an Int adapter for the minute limit and a list
 * adapter for gameTimeRules. fromJson matches keys in any order via options, skips unknown keys,
 * stores values in nullable locals and builds the object after endObject. A null value therefore
 * throws unexpectedNull while reading, and an absent key throws missingProperty afterwards. toJson
 * writes the five keys in declaration order.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class AntiAddictionModeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AntiAddictionMode>() {
    /**
     * selectName returns 0 for ageGroupType up to 4 for gameTimeRules, matching the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ageGroupType", "maxIapPrice",
            "maxMonthlyExpenditure", "maxInGameTimeMinutes", "gameTimeRules")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "ageGroupType")

    /**
     * Shared by maxIapPrice and maxMonthlyExpenditure.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "maxIapPrice")

    /**
     * Moshi reads this through nextInt, so a fractional number such as 90.5 for
     * maxInGameTimeMinutes is rejected instead of rounded.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "maxInGameTimeMinutes")

    private val listOfGameTimeRuleAdapter: JsonAdapter<List<GameTimeRule>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, GameTimeRule::class.java),
            emptySet(), "gameTimeRules")

    /**
     * Capacity 39 is the exact length of "GeneratedJsonAdapter(AntiAddictionMode)".
     */
    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AntiAddictionMode").append(')')
    }

    public override fun fromJson(reader: JsonReader): AntiAddictionMode {
        var ageGroupType: String? = null
        var maxIapPrice: Double? = null
        var maxMonthlyExpenditure: Double? = null
        var maxInGameTimeMinutes: Int? = null
        var gameTimeRules: List<GameTimeRule>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ageGroupType = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("ageGroupType", "ageGroupType", reader)

                // Limits are taken as given with no range check, so zero or negative prices parse.
                1 -> maxIapPrice = doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("maxIapPrice", "maxIapPrice", reader)

                2 -> maxMonthlyExpenditure = doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("maxMonthlyExpenditure", "maxMonthlyExpenditure", reader)

                3 -> maxInGameTimeMinutes = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("maxInGameTimeMinutes", "maxInGameTimeMinutes", reader)

                // Each rule element is parsed by the GameTimeRule adapter that Moshi resolves for
                // the list's element type, and an empty array yields an empty list.
                4 -> gameTimeRules = listOfGameTimeRuleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("gameTimeRules", "gameTimeRules", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object holding every key except maxMonthlyExpenditure throws missingProperty
        // for maxMonthlyExpenditure here.
        return AntiAddictionMode(
            ageGroupType = ageGroupType ?: throw Util.missingProperty("ageGroupType",
                    "ageGroupType", reader),
            maxIapPrice = maxIapPrice ?: throw Util.missingProperty("maxIapPrice", "maxIapPrice",
                    reader),
            maxMonthlyExpenditure = maxMonthlyExpenditure ?: throw
                    Util.missingProperty("maxMonthlyExpenditure", "maxMonthlyExpenditure", reader),
            maxInGameTimeMinutes = maxInGameTimeMinutes ?: throw
                    Util.missingProperty("maxInGameTimeMinutes", "maxInGameTimeMinutes", reader),
            gameTimeRules = gameTimeRules ?: throw Util.missingProperty("gameTimeRules",
                    "gameTimeRules", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: AntiAddictionMode?) {
        // Null is rejected here; a nullSafe wrapper must handle null before this method is
        // reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ageGroupType")
        stringAdapter.toJson(writer, value.ageGroupType)
        writer.name("maxIapPrice")
        doubleAdapter.toJson(writer, value.maxIapPrice)
        writer.name("maxMonthlyExpenditure")
        doubleAdapter.toJson(writer, value.maxMonthlyExpenditure)
        writer.name("maxInGameTimeMinutes")
        intAdapter.toJson(writer, value.maxInGameTimeMinutes)
        writer.name("gameTimeRules")
        // gameTimeRules goes last, after the scalar limits, matching the field order in
        // AntiAddictionMode.
        listOfGameTimeRuleAdapter.toJson(writer, value.gameTimeRules)
        writer.endObject()
    }
}
