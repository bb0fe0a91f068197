/*
 * Converts GameTimeRule to and from a JSON object with Moshi. The constructor takes delegate
 * adapters for a primitive long, a nullable Int and a list of PlayInterval. fromJson collects the
 * matched keys into nullable locals, skips unknown keys and checks the required fields once the
 * object is closed. toJson writes the three properties in a fixed order. Nested PlayInterval
 * values depend on whatever adapter the given Moshi provides for that type.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GameTimeRuleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GameTimeRule>() {
    /**
     * Index order here drives the when branches in fromJson: date is 0, maxInGameTimeMinutes 1,
     * playIntervals 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "maxInGameTimeMinutes", "playIntervals")

    private val dateAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "date")

    /**
     * The boxed Integer type is requested so that the property can hold null.
     */
    private val maxInGameTimeMinutesAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "maxInGameTimeMinutes")

    /**
     * Builds the List<PlayInterval> type at runtime, because a generic Kotlin class literal cannot
     * carry its element type.
     */
    private val playIntervalsAdapter: JsonAdapter<List<PlayInterval>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PlayInterval::class.java), emptySet(), "playIntervals")

    override fun fromJson(reader: JsonReader): GameTimeRule {
        reader.beginObject()
        // A null after the loop marks an absent key. For repeated keys, the last value wins.
        var date: Long? = null
        var maxInGameTimeMinutes: Int? = null
        var playIntervals: List<PlayInterval>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
                // Optional field: an explicit null or an absent key both leave it null.
                1 -> maxInGameTimeMinutes = maxInGameTimeMinutesAdapter.fromJson(reader)
                2 -> playIntervals =
                    playIntervalsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playIntervals", "playIntervals", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // JSON never cause a failure.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // For example, {"date":5,"playIntervals":[]} gives GameTimeRule(5, null, []). Omitting
        // playIntervals throws missingProperty.
        return GameTimeRule(
            date = date ?: throw Util.missingProperty("date", "date", reader),
            maxInGameTimeMinutes = maxInGameTimeMinutes,
            playIntervals = playIntervals ?: throw Util.missingProperty("playIntervals", "playIntervals", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: GameTimeRule?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output key order matches options, so a written rule reads back through fromJson.
        writer.beginObject()
        writer.name("date")
        dateAdapter.toJson(writer, value.date)
        writer.name("maxInGameTimeMinutes")
        maxInGameTimeMinutesAdapter.toJson(writer, value.maxInGameTimeMinutes)
        writer.name("playIntervals")
        playIntervalsAdapter.toJson(writer, value.playIntervals)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(GameTimeRule)") }
}
