/*
 * Reads and writes StackTraceObj as a JSON object with a single required key, sT. The property has
 * no default, so the constructor is called directly and no presence mask is needed.
 */
package com.a11.compliance.core.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class StackTraceObjJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StackTraceObj>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sT")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "trace")

    override fun fromJson(reader: JsonReader): StackTraceObj {
        var trace: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> trace = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("trace", "sT", reader)
                -1 -> {
                    // Keys other than sT are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing sT throws missingProperty here. An explicit null was already rejected with
        // unexpectedNull inside the loop, so trace is non-null whenever construction proceeds.
        return StackTraceObj(
            trace = trace ?: throw missingProperty("trace", "sT", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StackTraceObj?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sT")
        stringAdapter.toJson(writer, value.trace)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(StackTraceObj)")
    }
}
