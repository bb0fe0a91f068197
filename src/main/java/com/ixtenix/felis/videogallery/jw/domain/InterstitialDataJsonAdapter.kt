/*
 * Reads and writes InterstitialData as a JSON object with the short keys iS and ts, and hands the
 * transition list to a Moshi list adapter. Both keys are required. fromJson fills local variables
 * while it scans and rejects an explicit null at once. A key that never appeared is rejected after
 * the object closes, so an InterstitialData is built only when both values are present.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class InterstitialDataJsonAdapter(moshi: Moshi) : JsonAdapter<InterstitialData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("iS", "ts")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "initialSilenceSeconds")
    /**
     * Builds the List<InterstitialTransitionData> type, so Moshi reads each element with the
     * adapter it resolves for that class.
     */
    private val transitionsAdapter: JsonAdapter<List<InterstitialTransitionData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            InterstitialTransitionData::class.java), emptySet(), "transitions")

    override fun fromJson(reader: JsonReader): InterstitialData {
        reader.beginObject()
        var initialSilenceSeconds: Int? = null
        var transitions: List<InterstitialTransitionData>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for iS fails here, and the error message names both the
                    // property and its JSON key.
                    initialSilenceSeconds = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "initialSilenceSeconds", "iS", reader)
                }

                1 -> {
                    transitions = transitionsAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "transitions", "ts", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs only after the whole object has been read. A key that never appeared throws
        // here: {"iS":2} fails because transitions is missing.
        return InterstitialData(
            initialSilenceSeconds = initialSilenceSeconds ?: throw missingProperty(
                "initialSilenceSeconds", "iS", reader),
            transitions = transitions ?: throw missingProperty("transitions", "ts", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: InterstitialData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iS")
        intAdapter.toJson(writer, value_.initialSilenceSeconds)
        writer.name("ts")
        // An empty list is written as [], and neither key is ever left out.
        transitionsAdapter.toJson(writer, value_.transitions)
        writer.endObject()
    }

    /**
     * The capacity of 38 is exactly the length of the text appended.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(InterstitialData)")
    }
}
