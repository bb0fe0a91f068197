/*
 * Reads and writes VerificationResponse as a JSON object whose responseCode key maps to
 * responseCode and whose rVD key maps to verificationData. fromJson requires responseCode and
 * accepts a missing or null rVD. toJson writes both keys and delegates the nested object to the
 * VerificationData adapter.
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class VerificationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VerificationResponse>() {
    /**
     * Index 0 is responseCode and 1 is rVD, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("responseCode", "rVD")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(),
            "responseCode")

    /**
     * Nullable, so rVD may be JSON null or absent. The nested fields are parsed by whatever
     * adapter moshi supplies for VerificationData.
     */
    private val verificationDataAdapter: JsonAdapter<VerificationData?> = moshi.adapter(VerificationData::class.java,
            emptySet(), "verificationData")

    override fun fromJson(reader: JsonReader): VerificationResponse {
        // Boxed so that null can mean the key was not seen yet. After the loop, a null here raises
        // missingProperty.
        var responseCode: Int? = null
        var verificationData: VerificationData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    responseCode = intAdapter.fromJson(reader)
                    // A present but null responseCode fails at once with unexpectedNull, which is
                    // distinct from the missingProperty error for an absent key.
                    if (responseCode == null) {
                        throw Util.unexpectedNull("responseCode", "responseCode", reader)
                    }
                }
                1 -> {
                    verificationData = verificationDataAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return VerificationResponse(
                responseCode = responseCode ?: throw Util.missingProperty("responseCode", "responseCode", reader),
                verificationData = verificationData)
    }

    override fun toJson(writer: JsonWriter, value_: VerificationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("responseCode")
        intAdapter.toJson(writer, value_.responseCode)
        writer.name("rVD")
        verificationDataAdapter.toJson(writer, value_.verificationData)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(VerificationResponse)")
    }
}
