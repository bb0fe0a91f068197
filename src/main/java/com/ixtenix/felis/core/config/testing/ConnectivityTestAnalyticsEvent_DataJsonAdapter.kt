/*
 * Reads and writes ConnectivityTestAnalyticsEvent.Data as a JSON object with keys u, r and rT
 * through Moshi's streaming API. All three fields are required. An explicit null throws
 * unexpectedNull during the loop, and an absent key throws missingProperty after the object
 * closes. The String adapter is shared by url and response.
 */
package com.ixtenix.felis.core.config.testing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class ConnectivityTestAnalyticsEvent_DataJsonAdapter(moshi: Moshi) :
	JsonAdapter<ConnectivityTestAnalyticsEvent.Data>() {
	/**
	 * Position gives the selectName result: u is 0, r is 1 and rT is 2.
	 */
	private val options: Options =
		Options.of("u", "r", "rT")

	private val urlAdapter: JsonAdapter<String> =
		moshi.adapter(String::class.java, emptySet(), "url")
	/**
	 * Obtained for the primitive long type; fromJson still checks its result for null.
	 */
	private val requestTimeAdapter: JsonAdapter<Long> =
		moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "requestTime")

	override fun fromJson(reader: JsonReader): ConnectivityTestAnalyticsEvent.Data {
		var url: String? = null
		var response: String? = null
		// Boxed so that null can mark a requestTime that has not been seen yet.
		var requestTime: Long? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> url =
						urlAdapter.fromJson(reader) ?: throw unexpectedNull("url", "u", reader)
				1 -> response =
						urlAdapter.fromJson(reader) ?: throw unexpectedNull(
							"response",
							"r",
							reader
						)
				2 -> requestTime =
						requestTimeAdapter.fromJson(reader) ?: throw unexpectedNull(
							"requestTime",
							"rT",
							reader
						)
				-1 -> {
					// Unknown keys are skipped, name and value, so extra fields do not stop
					// parsing.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return ConnectivityTestAnalyticsEvent.Data(
			url ?: throw missingProperty("url", "u", reader),
			response ?: throw missingProperty("response", "r", reader),
			requestTime ?: throw missingProperty("requestTime", "rT", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: ConnectivityTestAnalyticsEvent.Data?) {
		if (value_ == null) {
			throw NullPointerException(
				"value_ was null! Wrap in .nullSafe() to write nullable values."
			)
		}
		writer.beginObject()
		writer.name("u")
		urlAdapter.toJson(writer, value_.url)
		writer.name("r")
		urlAdapter.toJson(writer, value_.response)
		writer.name("rT")
		requestTimeAdapter.toJson(writer, value_.requestTime)
		writer.endObject()
	}

	override fun toString(): String {
		// Capacity 57 matches the output: 21 characters of prefix, 35 of class name and 1 closing
		// parenthesis.
		return buildString(57) {
			append("GeneratedJsonAdapter(").append("ConnectivityTestAnalyticsEvent.Data").append(')')
		}
	}
}
