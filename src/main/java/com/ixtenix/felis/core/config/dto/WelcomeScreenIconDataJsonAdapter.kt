/*
 * Converts WelcomeScreenIconData to and from its short-key JSON form using Moshi's streaming
 * reader and writer. fromJson matches each name against a fixed option list and collects values
 * into local nullable variables. It builds the object only after the whole JSON object is
 * consumed. toJson writes the six keys in a fixed order, and one String adapter serves every
 * required field.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class WelcomeScreenIconDataJsonAdapter(moshi: Moshi) : JsonAdapter<WelcomeScreenIconData>() {
	/**
	 * The index of each name here is what selectName returns, so the order must match the branch
	 * numbers in fromJson: aId is 0 and icU is 5.
	 */
	private val options: Options =
		Options.of("aId", "aAIdP", "aU", "cU", "imU", "icU")

	/**
	 * Used for all five required strings, not only appId; the caller turns a null result from it
	 * into an error.
	 */
	private val appIdAdapter: JsonAdapter<String> =
		moshi.adapter(String::class.java, emptySet(), "appId")
	private val advertisedAppIdPrefixAdapter: JsonAdapter<String> =
		moshi.adapter(String::class.java, emptySet(), "advertisedAppIdPrefix")

	override fun fromJson(reader: JsonReader): WelcomeScreenIconData {
		var appId: String? = null
		var advertisedAppIdPrefix: String? = null
		var actionUrl: String? = null
		var clickUrl: String? = null
		var impressionUrl: String? = null
		var iconUrl: String? = null
		reader.beginObject()
		// If a key repeats, the later value overwrites the earlier one.
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> appId =
						appIdAdapter.fromJson(reader) ?: throw unexpectedNull(
							"appId",
							"aId",
							reader
						)
				// There is no null check here, so an explicit null and a missing aAIdP both leave
				// the prefix null.
				1 -> advertisedAppIdPrefix = advertisedAppIdPrefixAdapter.fromJson(reader)
				2 -> actionUrl =
						appIdAdapter.fromJson(reader) ?: throw unexpectedNull(
							"actionUrl",
							"aU",
							reader
						)
				3 -> clickUrl =
						appIdAdapter.fromJson(reader) ?: throw unexpectedNull(
							"clickUrl",
							"cU",
							reader
						)
				4 -> impressionUrl =
						appIdAdapter.fromJson(reader) ?: throw unexpectedNull(
							"impressionUrl",
							"imU",
							reader
						)
				5 -> iconUrl =
						appIdAdapter.fromJson(reader) ?: throw unexpectedNull(
							"iconUrl",
							"icU",
							reader
						)
				-1 -> {
					// Unknown keys are consumed with their values and ignored, so extra fields in
					// the input do not stop parsing.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// A required field that is still null here never appeared in the input, which raises
		// missingProperty; an explicit JSON null was already rejected by unexpectedNull inside the
		// loop.
		return WelcomeScreenIconData(
			appId
				?: throw missingProperty("appId", "aId", reader),
			advertisedAppIdPrefix,
			actionUrl ?: throw missingProperty("actionUrl", "aU", reader),
			clickUrl ?: throw missingProperty("clickUrl", "cU", reader),
			impressionUrl ?: throw missingProperty("impressionUrl", "imU", reader),
			iconUrl ?: throw missingProperty("iconUrl", "icU", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: WelcomeScreenIconData?) {
		if (value_ == null) {
			throw NullPointerException(
				"value_ was null! Wrap in .nullSafe() to write nullable values."
			)
		}
		writer.beginObject()
		writer.name("aId")
		appIdAdapter.toJson(writer, value_.appId)

		// The key is always written, even when the prefix is null.
		writer.name("aAIdP")
		advertisedAppIdPrefixAdapter.toJson(writer, value_.advertisedAppIdPrefix)

		writer.name("aU")
		appIdAdapter.toJson(writer, value_.actionUrl)

		writer.name("cU")
		appIdAdapter.toJson(writer, value_.clickUrl)

		writer.name("imU")
		appIdAdapter.toJson(writer, value_.impressionUrl)
		writer.name("icU")
		appIdAdapter.toJson(writer, value_.iconUrl)
		writer.endObject()
	}

	override fun toString(): String {
		// Capacity 43 is the exact output length: 21 characters of prefix, 21 of class name and 1
		// closing parenthesis.
		return buildString(43) {
			append("GeneratedJsonAdapter(").append("WelcomeScreenIconData").append(')')
		}
	}
}
