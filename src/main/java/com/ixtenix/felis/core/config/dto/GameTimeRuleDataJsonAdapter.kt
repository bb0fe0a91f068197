/*
 * Reads and writes GameTimeRuleData as a JSON object with the keys d, mIGTM and pIs for date,
 * maxInGameTimeMinutes and playIntervals. Values are gathered into nullable locals while the keys
 * are scanned in any order, and the class is built after endObject. date and playIntervals are
 * required, while maxInGameTimeMinutes may be absent or null and then stays null.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress(names = ["unused", "DEPRECATION", "UNCHECKED_CAST"])
class GameTimeRuleDataJsonAdapter(moshi: Moshi) : JsonAdapter<GameTimeRuleData>() {
    val options: JsonReader.Options = JsonReader.Options.of(
        "d",
        "mIGTM",
        "pIs"
    )

    val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "date");

    /**
     * Using the boxed Integer type lets this adapter accept and return null for the optional
     * minute cap.
     */
    val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "maxInGameTimeMinutes");

    val listAdapter: JsonAdapter<List<PlayIntervalData>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PlayIntervalData::class.java
            ), emptySet(), "playIntervals"
        );

    override fun fromJson(reader: JsonReader): GameTimeRuleData {
        var date: Long? = null
        var maxInGameTimeMinutes: Int? = null
        var playIntervals: List<PlayIntervalData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 ->
                {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    date = longAdapter.fromJson(reader);
                    if (date == null) {
                        throw Util.unexpectedNull("date", "d", reader)
                    }
                }
                1 ->
                    maxInGameTimeMinutes = intAdapter.fromJson(reader)
                2 -> {
                    playIntervals = listAdapter.fromJson(reader);
                    if (playIntervals == null) {
                        throw Util.unexpectedNull(
                            "playIntervals",
                            "pIs",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Required values are checked only after the whole object is read; for example
        // {"mIGTM":30,"pIs":[]} fails as missing d, while {"d":1,"pIs":[]} builds a rule with a
        // null minute cap.
        return GameTimeRuleData(
            @Suppress(names = ["IfNullToElvis"])
            date ?: throw Util.missingProperty("date", "d", reader),
            maxInGameTimeMinutes,
            @Suppress(names = ["IfNullToElvis"])
            playIntervals ?: throw Util.missingProperty("playIntervals", "pIs", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GameTimeRuleData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("d")
        longAdapter.toJson(writer, value_.date)
        writer.name("mIGTM")
        // A null cap is still handed to the writer, and whether the mIGTM name then appears
        // depends on the writer's serializeNulls setting.
        intAdapter.toJson(writer, value_.maxInGameTimeMinutes)
        writer.name("pIs")
        listAdapter.toJson(writer, value_.playIntervals)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 38 is the exact length of the appended text.
        return buildString(38) {
            append("GeneratedJsonAdapter(GameTimeRuleData)")
        }
    }
}
