/*
 * Reads and writes TokenResponse as a JSON object that holds only access_token. Other keys are
 * skipped on read, and a null or missing token throws.
 */
package com.ixtenix.promo.news.install.huawei.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Code written by the Moshi annotation processor. Edit at your peril.
class TokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenResponse>() {
    /**
     * A selectName result of 0 means access_token, and -1 means any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "accessToken")

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("TokenResponse").append(')') }

    /**
     * If access_token appears more than once, the last value wins. The check after endObject fails
     * only when the key never appeared at all.
     */
    override fun fromJson(reader: JsonReader): TokenResponse {
        var accessToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("accessToken", "access_token", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TokenResponse(
                accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token",
                        reader)
        )
    }

    /**
     * The parameter is nullable to match JsonAdapter, but a null value is refused. Callers that
     * need null output wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: TokenResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value.accessToken)
        writer.endObject()
    }
}
