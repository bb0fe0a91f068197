/*
 * Reads and writes PostUserData as a JSON object keyed aGG, cC, fId and aAUGD, with every property
 * optional. fromJson scans the object once, dispatching by the options index, and leaves any
 * unseen key null, so an empty object yields all four fields null. toJson emits all four names in
 * the same order and hands null values to the property adapters.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PostUserDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PostUserData>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "aGG",
            "cC",
            "fId",
            "aAUGD",
        )

    /**
     * javaObjectType requests the boxed Integer adapter, which accepts a JSON null instead of
     * failing on it.
     */
    private val ageGateGenderAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "ageGateGender",
        )

    /**
     * Both string properties, cC and fId, share this adapter, so one instance serves two option
     * indices.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "userChosenCountryCode",
        )

    private val antiAddictionUserGridDataAdapter: JsonAdapter<PostAntiAddictionData?> =
        moshi.adapter(
            PostAntiAddictionData::class.java,
            emptySet(),
            "antiAddictionUserGridData",
        )

    override fun fromJson(reader: JsonReader): PostUserData {
        var ageGateGender: Int? = null
        var userChosenCountryCode: String? = null
        var puaFirebaseTrackingId: String? = null
        var antiAddictionUserGridData: PostAntiAddictionData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> ageGateGender = ageGateGenderAdapter.fromJson(reader)
                1 -> userChosenCountryCode = stringAdapter.fromJson(reader)
                2 -> puaFirebaseTrackingId = stringAdapter.fromJson(reader)
                3 -> antiAddictionUserGridData = antiAddictionUserGridDataAdapter.fromJson(reader)
                -1 -> {
                    // An unknown name is skipped together with its value so the reader stays
                    // positioned at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // There are no missingProperty checks because every constructor argument is nullable.
        return PostUserData(
            ageGateGender = ageGateGender,
            userChosenCountryCode = userChosenCountryCode,
            puaFirebaseTrackingId = puaFirebaseTrackingId,
            antiAddictionUserGridData = antiAddictionUserGridData,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PostUserData?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("aGG")
        ageGateGenderAdapter.toJson(writer, value_.ageGateGender)
        writer.name("cC")
        stringAdapter.toJson(writer, value_.userChosenCountryCode)
        writer.name("fId")
        stringAdapter.toJson(writer, value_.puaFirebaseTrackingId)
        writer.name("aAUGD")
        antiAddictionUserGridDataAdapter.toJson(writer, value_.antiAddictionUserGridData)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PostUserData").append(')')
    }
}
